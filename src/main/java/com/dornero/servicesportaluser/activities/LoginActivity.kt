/*
 * Runs the login screen. On creation it loads a private preferences store, starts fetching a
 * Firebase messaging token and requests location and storage permissions. If a saved "skip_login"
 * flag exists it goes straight to MainActivity; otherwise it wires the login button. The login
 * button sends the email, password and device token through Retrofit. On success the returned
 * profile is copied into the preferences and the user is taken to MainActivity, and every other
 * outcome is shown in a centered Snackbar.
 */
package com.dornero.servicesportaluser.activities

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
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
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.messaging.FirebaseMessaging
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.model.LoginRegisterModel
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.databinding.ActivityLoginBinding
import com.dornero.servicesportaluser.helper.ApiService
import com.dornero.servicesportaluser.helper.RetrofitClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginActivity : AppCompatActivity() {

    /**
     * Set in onCreate before any view access, so every method here must run only after onCreate.
     */
    private lateinit var binding: ActivityLoginBinding
    /**
     * Cached in onCreate and used by the no-argument hideSoftKeyboard.
     */
    private var inputMethodManager: InputMethodManager? = null

    /**
     * Private "preference" store. It holds the session flag read on launch and the profile fields
     * written after a successful login.
     */
    var mSharedPreferences: SharedPreferences? = null
    /**
     * Starts empty. The Firebase completion listener overwrites it later, and the login click
     * reads it at click time, so a token that arrives before the click is the one sent.
     */
    var device_token = ""

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // Must be opened before the "skip_login" check below and before any login response writes
        // to it.
        this.mSharedPreferences = getSharedPreferences("preference", Context.MODE_PRIVATE)

        // getFirebaseToken returns the field's current value before the async fetch completes, so
        // this mostly stores the same value back; the real token lands later through the listener.
        device_token = getFirebaseToken()!!


        //permission
        Dexter.withContext(this)
            .withPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                }

            }).check()

        // The second request runs only when at least one location permission was already granted
        // at this moment, not after the dialog above is answered.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            Dexter.withContext(this)
                .withPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: MutableList<PermissionRequest>?,
                        token: PermissionToken?
                    ) {
                    }

                }).check()
        }


        // Only the key's presence counts, not its value. A successful loginCustomer sets it, so
        // later launches skip the form entirely.
        if (mSharedPreferences!!.contains("skip_login")) {
            val i = Intent(this@LoginActivity, MainActivity::class.java)
            startActivity(i)
            // Finishing removes the login screen from the back stack, so Back from MainActivity
            // does not return here.
            finish()

        } else {

            binding.btnLogin.setOnClickListener {
                // Hides the keyboard first so the Snackbar or progress bar is not covered.
                hideSoftKeyboard()

                val stEmail = binding.etEmail.text.toString()
                val stPassword = binding.etPassword.text.toString()

                // Only checks that both fields are non-empty. A single space passes, and no email
                // format is checked here.
                if (stPassword.isNotEmpty() && stEmail.isNotEmpty()) {

                    // The "email" login type and "user" user type are fixed here for every form
                    // login.
                    loginCustomer(
                        stEmail,
                        stPassword,
                        device_token,
                        "email",
                        "user"
                    )

                } else {
                    val snackbar =
                        Snackbar.make(
                            binding.root,
                            "Email/Password cannot be empty",
                            Snackbar.LENGTH_LONG
                        )
                    val sbView: View = snackbar.view
                    // Looks up the Snackbar's own text view by the material library id so the
                    // message can be centered; the null check leaves the default layout if it is
                    // missing.
                    val sbTextView = sbView.findViewById<TextView>(R.id.snackbar_text)

                    if (sbTextView != null) {
                        // textAlignment exists only above JELLY_BEAN, so older devices rely on
                        // gravity alone.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                            sbTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                        }
                        sbTextView.gravity = Gravity.CENTER

                    }
                    snackbar.show()
                }
            }
        }

        // The register and forgot-password links are wired even when the skip branch has already
        // called finish().
        binding.tvregister.setOnClickListener {
            val i = Intent(this@LoginActivity, RegisterActivity::class.java)
            startActivity(i)
        }

        binding.tvForgot.setOnClickListener {
            val i = Intent(this@LoginActivity, ForgotPasswordActivity::class.java)
            startActivity(i)
        }

    }

    /**
     * Toggles by comparing with the shared PasswordTransformationMethod singleton. If the field is
     * masked it switches to HideReturnsTransformationMethod (plain text) and shows the "visible"
     * icon; any other state goes back to masked with the "visibility off" icon.
     */
    fun ShowHidePass(view: View) {
        if (binding.etPassword.transformationMethod.equals(PasswordTransformationMethod.getInstance())) {
            binding.btnEye.setImageResource(R.drawable.ic_baseline_visibility_24)

            //Show Password
            binding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance();
        } else {
            binding.btnEye.setImageResource(R.drawable.ic_baseline_visibility_off_24)

            //Hide Password
            binding.etPassword.transformationMethod =
                PasswordTransformationMethod.getInstance();
        }
    }

    /**
     * Shows the progress bar, builds an ApiService from RetrofitClient and enqueues the call
     * asynchronously. Each callback branch hides the bar again except the success path, which
     * hides it and then leaves the screen.
     */
    fun loginCustomer(
        email: String,
        password: String,
        device_token: String,
        login_type: String,
        user_type: String
    ) {
        binding.progressBar!!.visibility = View.VISIBLE

        val retrofitClient = RetrofitClient()
        val retrofit = retrofitClient.getClient(this@LoginActivity)
        val request = retrofit!!.create(ApiService::class.java)

        val call = request.userLogin(
            "application/json",
            email,
            password,
            device_token,
            login_type,
            user_type
        )
        // enqueue returns at once. Results come back through the callback object, whose branches
        // each show one Snackbar.
        call!!.enqueue(object : Callback<LoginRegisterModel?> {

            override fun onResponse(
                call: Call<LoginRegisterModel?>,
                response: Response<LoginRegisterModel?>
            ) {
                // Retrofit yields a null body when the HTTP status is not successful, so such
                // responses go to the "does not match" branch further down.
                val keyModel = response.body()

                if (keyModel != null) {
                    runOnUiThread {
                        // The server's success flag, not the HTTP status, decides between the two
                        // Snackbar branches.
                        if (keyModel.success!!) {

                            binding.progressBar.visibility = View.GONE

                            val snackbar =
                                Snackbar.make(
                                    binding.root,
                                    "" + keyModel.message,
                                    Snackbar.LENGTH_LONG
                                )
                            val sbView: View = snackbar.view
                            val sbTextView = sbView.findViewById<TextView>(R.id.snackbar_text)

                            if (sbTextView != null) {
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                                    sbTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                                }
                                sbTextView.gravity = Gravity.CENTER
                            }

                            snackbar.show()

                            // Each edit().commit() writes synchronously before the next. The
                            // api_key token is stored first, and the skip_login flag then makes
                            // onCreate bypass this screen next time.
                            mSharedPreferences!!.edit().putString("api_key", keyModel!!.data!!.token)
                                .commit()

                            mSharedPreferences!!.edit().putString("skip_login", "skip").commit()
                            // Prefixing "" turns a null field into the text "null". For example, a
                            // response with no name stores firstname as "null" rather than
                            // omitting the key.
                            mSharedPreferences!!.edit().putString(
                                "firstname",
                                "" + keyModel.data!!.name
                            ).commit()
                            mSharedPreferences!!.edit()
                                .putString("email", "" + keyModel.data!!.email).commit()
                            // The coordinates and address are stored twice, under
                            // "addresslong"/"addresslat"/"adrs" and under
                            // "longitude"/"latitude"/"address", so readers of either key set get
                            // the same values.
                            mSharedPreferences!!.edit()
                                .putString("addresslong", "" + keyModel.data!!.addressLong).commit()
                            mSharedPreferences!!.edit()
                                .putString("addresslat", "" + keyModel.data!!.addressLat).commit()
                            mSharedPreferences!!.edit().putString("adrs", "" + keyModel.data!!.address)
                                .commit()
                            // userId is saved as text under "customer_id", whatever its type in
                            // the model.
                            mSharedPreferences!!.edit()
                                .putString("customer_id", "" + keyModel.data!!.userId).commit()

                            mSharedPreferences!!.edit()
                                .putString("mobilenumber", "" + keyModel.data!!.phone).commit()
                            mSharedPreferences!!.edit()
                                .putString("longitude", "" + keyModel.data!!.addressLong).commit()
                            mSharedPreferences!!.edit()
                                .putString("address", "" + keyModel.data!!.address).commit()
                            mSharedPreferences!!.edit()
                                .putString("latitude", "" + keyModel.data!!.addressLat).commit()

                            Log.e("TGED", "LATITUDE==> " + keyModel.data!!.addressLat)
                            Log.e("TGED", "LONGITUDE==> " + keyModel.data!!.addressLong)

                            // Navigates only after all preference writes have committed, so
                            // MainActivity can read them at once.
                            val i =
                                Intent(this@LoginActivity, MainActivity::class.java)
                            startActivity(i)
                            finish()

                        } else {

                            // The HTTP call worked but the server reported failure. Its own
                            // message is shown and the user stays on the form.
                            binding.progressBar.visibility = View.GONE
                            val snackbar =
                                Snackbar.make(binding.root, "" + keyModel.message, Snackbar.LENGTH_LONG)
                            val sbView: View = snackbar.view
                            val sbTextView = sbView.findViewById<TextView>(R.id.snackbar_text)

                            if (sbTextView != null) {
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                                    sbTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                                }
                                sbTextView.gravity = Gravity.CENTER
                            }

                            snackbar.show()
                        }

                    }

                } else {

                    runOnUiThread {
                        binding.progressBar.visibility = View.GONE
                        val snackbar =
                            Snackbar.make(binding.root, "Email/Password does not match!", Snackbar.LENGTH_LONG)
                        val sbView: View = snackbar.view
                        val sbTextView = sbView.findViewById<TextView>(R.id.snackbar_text)

                        if (sbTextView != null) {
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                                sbTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                            }
                            sbTextView.gravity = Gravity.CENTER

                        }
                        snackbar.show()
                    }

                }


            }

            // Called for transport or parsing errors, where no response body is available.
            override fun onFailure(call: Call<LoginRegisterModel?>, t: Throwable) {
                runOnUiThread {
                    binding.progressBar.visibility = View.GONE
                    val snackbar =
                        Snackbar.make(binding.root, "Response Failed", Snackbar.LENGTH_LONG)
                    val sbView: View = snackbar.view
                    val sbTextView = sbView.findViewById<TextView>(R.id.snackbar_text)

                    if (sbTextView != null) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                            sbTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                        }
                        sbTextView.gravity = Gravity.CENTER
                    }

                    snackbar.show()
                }
            }

        })
    }

    // The token arrives asynchronously; this returns the value known so far
    fun getFirebaseToken(): String? {
        // The listener runs later on completion. On failure it logs and leaves device_token
        // unchanged; on success it overwrites the field for the next login attempt.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.e("TGED", "Fetching FCM registration token failed", task.exception)
                return@addOnCompleteListener
            }
            device_token = task.result
            Log.e("TGED", "FB TOKEN received")
        }
        // Returns the field as it is now, before the listener above has normally run.
        return device_token
    }

    /**
     * Returns true only when a view has focus and the hide request was issued. It returns false
     * when nothing is focused or when an exception is caught and printed.
     */
    fun hideSoftKeyboard(): Boolean {
        try {
            if (currentFocus != null) {
                // Uses the focused view's window token, since the input method manager needs a
                // token from the window that owns the keyboard.
                inputMethodManager!!.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Unlike the overload above, it fetches a fresh InputMethodManager and uses the given field's
     * token, so it works even when that field is not focused.
     */
    fun hideSoftKeyboard(editText: EditText) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

}
