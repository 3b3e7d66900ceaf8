/*
 * Registration screen that checks the entered name, email, phone, address and passwords, then
 * sends them to the user registration endpoint with the role "user" and a Firebase messaging
 * token. The shared preferences file "preference" is the state it shares with other screens. It
 * reads the address, latitude and longitude from that file, and on success it writes the returned
 * session token and profile fields back to it. A successful response opens OtpVerificationActivity
 * with the values the user typed and closes this screen. The token request finishes
 * asynchronously, so device_token may change after onCreate has run.
 */
package com.dornero.servicesportaluser.activities

import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.snackbar.Snackbar
import com.helper.showMessage
import com.google.firebase.messaging.FirebaseMessaging
import com.model.LoginRegisterModel
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.databinding.ActivityRegisterBinding
import com.dornero.servicesportaluser.helper.ApiService
import com.dornero.servicesportaluser.helper.RetrofitClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RegisterActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before any listener can run; every later use unwraps it with !!,
     * relying on that order.
     */
    var mSharedPreferences: SharedPreferences? = null
    /**
     * Filled in by the completion listener in getFirebaseToken; the Next handler reads whatever
     * value it holds at click time.
     */
    var device_token = ""
    private var inputMethodManager: InputMethodManager? = null
    lateinit var binding: ActivityRegisterBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        val view: View = binding.root
        setContentView(view)
        // Kept for hideSoftKeyboard, which unwraps it with !!.
        inputMethodManager = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        mSharedPreferences = this.getSharedPreferences("preference", MODE_PRIVATE)
        // getFirebaseToken starts an asynchronous request and returns the field's value at once,
        // so the real token arrives later through the listener writing device_token.
        device_token = getFirebaseToken()!!

        binding.tvLogin.setOnClickListener {
            finish()
        }
        binding.btnEyeConfirmPassword.setOnClickListener {
            showHideConfPass()
        }
        binding.ivBack.setOnClickListener {
            finish()
        }
        // Validators run in a fixed order and stop at the first failure, so only that field gets
        // its error set; fields further down are not checked on this tap.
        binding.btnNext.setOnClickListener {
            hideSoftKeyboard()
            if (validateName(binding.etName)) {
                if (validateEmail(binding.etEmail)) {
                    if (validatePhone(binding.etMobileNumber)) {
                        if (validateAddress(binding.etAddress)) {
                            if (validatePassword(binding.etPassword)) {
                                // validatePassword accepts six or more characters, and this check
                                // raises the minimum to eight: a seven-character password passes
                                // the regex but lands in the else branch below.
                                if (binding.etPassword.text.length >= 8) {
                                    // The confirmation field is checked here only for length; both
                                    // strings are passed on as typed.
                                    if (binding.etConfirmPassword.text.length >= 8) {
                                        val email = binding.etEmail.text.toString()
                                        val name = binding.etName.text.toString()
                                        val password = binding.etPassword.text.toString()
                                        val confirm_password =
                                            binding.etConfirmPassword.text.toString()
                                        val phone = binding.etMobileNumber.text.toString()
                                        val address = binding.etAddress.text.toString()
                                        // Coordinates come from preferences rather than from the
                                        // form, and default to an empty string when no location
                                        // has been stored.
                                        val address_lat =
                                            mSharedPreferences!!.getString("latitude", "")
                                        val address_long =
                                            mSharedPreferences!!.getString("longitude", "")
                                        registerConsumer(
                                            email,
                                            name,
                                            password,
                                            confirm_password,
                                            phone,
                                            address,
                                            address_lat,
                                            address_long,
                                            device_token
                                        )
                                    } else {
                                        binding.etConfirmPassword.error =
                                            "Password must be 8 characters"
                                    }
                                } else {
                                    binding.etPassword.error = "Password must be 8 characters"
                                }
                            }
                        }
                    }
                }
            }

        }
        // Started without expecting a result; any location picked there reaches this screen only
        // through preferences, read in onResume and on submit.
        binding.ivLocation.setOnClickListener {
            val i = Intent(this@RegisterActivity, LocationActivity::class.java)
            startActivity(i)
        }

    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so an address stored while another screen was in front
        // replaces whatever is in the field; with none stored, the field keeps what was typed.
        mSharedPreferences!!.getString("address", null)?.let { binding.etAddress.setText(it) }
    }

    /**
     * The nullable parameters are turned into text with toString(), so a null argument is sent as
     * the literal string "null".
     */
    fun registerConsumer(
        email: String?,
        name: String?,
        password: String?,
        confirm_password: String?,
        phone: String?,
        address: String?,
        address_lat: String?,
        address_long: String?,
        device_token: String
    ) {
        // Shown before the request; every branch of both callbacks hides it again.
        binding.progressBar.visibility = View.VISIBLE
        // A new client and service proxy are built for every registration attempt.
        val retrofitClient = RetrofitClient()
        val retrofit = retrofitClient.getClient(this)!!
        val apiService = retrofit.create(ApiService::class.java)
        val call = apiService.userRegister(
            email.toString(),
            name.toString(),
            password.toString(),
            confirm_password.toString(),
            phone.toString(),
            address.toString(),
            address_lat.toString(),
            address_long.toString(),
            "user",
            device_token
        )
        // enqueue returns at once, and the result arrives in one of the two callbacks below;
        // runOnUiThread keeps the view changes on the main thread whatever thread Retrofit calls
        // back on.
        call!!.enqueue(object : Callback<LoginRegisterModel> {
            override fun onResponse(
                call: Call<LoginRegisterModel>, response: Response<LoginRegisterModel>
            ) {
                // Retrofit returns a null body for non-2xx responses, and that path hides the
                // progress bar and shows "Response Failed".
                val keyModel = response.body()
                runOnUiThread {
                    if (keyModel != null) {
                        // The server's success flag picks the branch; its message is shown as a
                        // centred snackbar either way.
                        if (keyModel.success!!) {
                            binding.progressBar.visibility = View.GONE
                            val snackbar = Snackbar.make(
                                binding.root, keyModel.message.toString(), Snackbar.LENGTH_LONG
                            )
                            val sbView: View = snackbar.view
                            val sbTextView = sbView.findViewById<TextView>(R.id.snackbar_text)
                            if (sbTextView != null) {
                                // textAlignment exists from API 17, which is the first level
                                // greater than JELLY_BEAN (16); gravity is set on every level.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                                    sbTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER;
                                }
                                sbTextView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER;
                            }
                            snackbar.show()
                            // Each value uses its own editor and a synchronous commit, so each key
                            // is on disk before the next line runs. The same server value is
                            // stored under two keys in places: addressLong under "addresslong" and
                            // "longitude", addressLat under "addresslat" and "latitude", address
                            // under "adrs" and "address".
                            mSharedPreferences!!.edit()
                                .putString("api_key", keyModel.data!!.token.toString()).commit()
                            mSharedPreferences!!.edit().putString("skip_login", "skip").commit()
                            mSharedPreferences!!.edit()
                                .putString("firstname", keyModel.data!!.name.toString()).commit()
                            mSharedPreferences!!.edit()
                                .putString("email", keyModel.data!!.email.toString()).commit()
                            mSharedPreferences!!.edit()
                                .putString(
                                    "addresslong", keyModel.data!!.addressLong.toString()
                                ).commit()
                            mSharedPreferences!!.edit()
                                .putString("addresslat", keyModel.data!!.addressLat.toString())
                                .commit()
                            mSharedPreferences!!.edit().putString("adrs", keyModel.data!!.address.toString()).commit()
                            mSharedPreferences!!.edit().putString("customer_id", keyModel.data!!.userId.toString())
                                .commit()
                            mSharedPreferences!!.edit().putString("mobilenumber", keyModel.data!!.phone.toString())
                                .commit()
                            mSharedPreferences!!.edit()
                                .putString("longitude", keyModel.data!!.addressLong.toString())
                                .commit()
                            mSharedPreferences!!.edit().putString("address", keyModel.data!!.address.toString())
                                .commit()
                            mSharedPreferences!!.edit()
                                .putString("latitude", keyModel.data!!.addressLat.toString())
                                .commit()
                            // The extras hold the values entered on this form, not the ones the
                            // server returned.
                            val i = Intent(this@RegisterActivity, OtpVerificationActivity::class.java)
                            i.putExtra("key_phone", phone.toString())
                            i.putExtra("key_email", email.toString())
                            i.putExtra("key_name", name.toString())
                            i.putExtra("key_password", password.toString())
                            i.putExtra("key_confirm_password", confirm_password.toString())
                            i.putExtra("key_address", address.toString())
                            i.putExtra("key_address_lat", address_lat.toString())
                            i.putExtra("key_address_long", address_long.toString())
                            i.putExtra("key_device_token", device_token.toString())
                            startActivity(i)
                            // Closing this screen takes it off the back stack once the
                            // verification screen has been launched.
                            finish()
                        } else {
                            binding.progressBar.visibility = View.GONE
                            val snackbar = Snackbar.make(
                                binding.root, keyModel.message.toString(), Snackbar.LENGTH_LONG
                            )
                            val sbView: View = snackbar.view
                            val sbTextView = sbView.findViewById<TextView>(R.id.snackbar_text)
                            if (sbTextView != null) {
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                                    sbTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER;
                                }
                                sbTextView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER;
                            }
                            snackbar.show()
                        }
                    } else {
                        binding.progressBar.visibility = View.GONE
                        showMessage(binding.root, "Response Failed")
                    }
                }
            }

            // Network or conversion failures end up here, and get the same generic text as a
            // missing body.
            override fun onFailure(call: Call<LoginRegisterModel>, t: Throwable) {
                runOnUiThread {
                    binding.progressBar.visibility = View.GONE
                    val snackbar = Snackbar.make(
                        binding.root, "Response Failed", Snackbar.LENGTH_LONG
                    )
                    val sbView: View = snackbar.view
                    val sbTextView = sbView.findViewById<TextView>(R.id.snackbar_text)
                    if (sbTextView != null) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                            sbTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER;
                        }
                        sbTextView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER;
                    }
                    snackbar.show()
                }
            }
        })

    }

    /**
     * Only emptiness is checked, so a name made only of spaces passes.
     */
    private fun validateName(etName: EditText): Boolean {
        var value = etName.text.toString()


        return if (value.isEmpty()) {
            etName.setError("Field cannot be empty")
            false
        } else {
            etName.setError(null)
            true
        }

    }

    /**
     * Same rule as validateName: any non-empty text, including only spaces, is accepted.
     */
    private fun validateAddress(etAddress: EditText): Boolean {
        var value = etAddress.text.toString()
        return if (value.isEmpty()) {
            etAddress.setError("Field cannot be empty")
            false
        } else {
            etAddress.setError(null)
            true
        }

    }

    private fun validateEmail(etEmail: EditText): Boolean {
        var value = etEmail.text.toString()

        val emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+".toRegex()

        // Emptiness is tested first so a blank field gets its own message instead of the format
        // message.
        return when {
            value.isEmpty() -> {
                etEmail.error = "Field cannot be empty"
                false
            }
            !value.matches(emailPattern) -> {
                etEmail.error = "Enter valid email address"
                false
            }
            else -> {
                etEmail.error = null
                true
            }
        }
    }

    /**
     * The password field is hidden when it uses the shared PasswordTransformationMethod instance,
     * and then this call shows it. Any other method swaps back to that instance, so each call
     * flips the state and the eye icon together.
     */
    fun ShowHidePass(view: View) {

        if (binding.etPassword.transformationMethod.equals(PasswordTransformationMethod.getInstance())) {
            binding.btnEye.setImageResource(R.drawable.ic_baseline_visibility_24)

            //Show Password
            binding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            binding.btnEye.setImageResource(R.drawable.ic_baseline_visibility_off_24)
            //Hide Password
            binding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        }
    }

    /**
     * Mirror of ShowHidePass for the confirmation field and its own eye button, bound to that
     * button in onCreate.
     */
    private fun showHideConfPass() {

        if (binding.etConfirmPassword.transformationMethod.equals(PasswordTransformationMethod.getInstance())) {
            binding.btnEyeConfirmPassword.setImageResource(R.drawable.ic_baseline_visibility_24)

            //Show Password
            binding.etConfirmPassword.transformationMethod =
                HideReturnsTransformationMethod.getInstance()
        } else {
            binding.btnEyeConfirmPassword.setImageResource(R.drawable.ic_baseline_visibility_off_24)
            //Hide Password
            binding.etConfirmPassword.transformationMethod =
                PasswordTransformationMethod.getInstance()
        }
    }

    private fun validatePassword(ePass: EditText): Boolean {
        var value = ePass.text.toString()

        // Six or more characters of any kind. "." does not match line breaks, so a value
        // containing a newline fails.
        val passwordVal = "^.{6,}$".toRegex()

        // An empty value gets the empty-field message; anything shorter than six characters gets
        // "Password is too weak".
        return when {
            value.isEmpty() -> {
                ePass.error = "Field cannot be empty"
                false
            }
            !value.matches(passwordVal) -> {
                ePass.error = "Password is too weak"
                false
            }
            else -> {
                ePass.error = null
                true
            }
        }
    }

    private fun validatePhone(etPhone: EditText): Boolean {
        var value = etPhone.text.toString()

        // With emptiness rejected first, this allows 1 to 11 characters of any kind. "01234567890"
        // (11) passes, a 12-character value fails, and letters are not rejected.
        val phoneVal = "^.{0,11}\$".toRegex()

        return when {
            value.isEmpty() -> {
                etPhone.error = "Field cannot be empty"
                false
            }
            !value.matches(phoneVal) -> {
                etPhone.error = "Enter valid phone number"
                false
            }
            else -> {
                etPhone.error = null
                true
            }
        }
    }

    /**
     * Returns device_token as it stands when called, not the token being requested; the listener
     * below stores the result in the field later.
     */
    fun getFirebaseToken(): String? {
        FirebaseMessaging.getInstance()
            .token.addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.e("TGED", "Fetching FCM registration token failed", task.exception)
                    return@OnCompleteListener
                }
                val token = task.result
                Log.e("TGED", "FB TOKENIS => $token")
                // Writing the field lets a registration made after the task completes send the
                // real token.
                device_token = token
            })
        return device_token
    }

    /**
     * Returns true only when a view had focus and the hide request was issued; with no focused
     * view, or if the call throws, it returns false.
     */
    fun hideSoftKeyboard(): Boolean {
        try {
            if (currentFocus != null) {
                // The focused view's window token identifies which window's keyboard to close;
                // flags 0 requests no special hide behaviour.
                inputMethodManager!!.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
