/*
 * Collects a code typed one character per box into six boxes and sends it with a bearer token to
 * the server's verify call, while a separate button asks the server to resend the code to the
 * email passed in. onCreate reads the sign-up values from intent extras, shows the email and wires
 * the resend and submit buttons. init attaches a text watcher to each box that records its
 * character in the matching st_ field and moves focus forward when the box fills or back when it
 * empties. Both network calls show the progress bar first and hide it again in every branch,
 * reporting in a centred snackbar. Only a verify reply whose success flag is true stores
 * skip_login, opens MainActivity and closes this screen.
 */
package com.dornero.servicesportaluser.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.snackbar.Snackbar
import com.helper.showMessage
import com.model.GeneralModel
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.databinding.ActivityOtpVerificationBinding
import com.dornero.servicesportaluser.helper.ApiService
import com.dornero.servicesportaluser.helper.RetrofitClient

import okhttp3.MediaType
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OtpVerificationActivity : AppCompatActivity() {
    private lateinit var mBinding: ActivityOtpVerificationBinding
    /**
     * Opened in onCreate before any click can happen, so the !! reads at submit time and after
     * verification find it set. It is the private "preference" file: api_key is read from it and
     * skip_login is written into it.
     */
    var mSharedPreferences: SharedPreferences? = null
    /**
     * Number of characters at which a box counts as filled. With 1, typing one digit stores it and
     * advances focus, while any other length, such as 0 after a delete, clears the stored value.
     * All six watchers compare against this one value.
     */
    var size = 1
    /**
     * Each st_ field holds the one-character value its box has. Emptying the box resets it to
     * "", so a deleted digit is not sent.
     */
    var st_first: String? = ""
    var st_second: String? = ""
    var st_third: String? = ""
    var st_fourth: String? = ""
    var st_fifth: String? = ""
    var st_sixth: String? = ""
    /**
     * These fields hold the extras read in onCreate and keep them for the life of the activity.
     */
    var number = ""
    var _email = ""
    var _name = ""
    var _password = ""
    var _confirm_password = ""
    var _address = ""
    var _address_lat = ""
    var _address_long = ""
    var _device_token = ""

    /**
     * Left empty, so the system back press does nothing here. The screen closes through ivBack or
     * after a successful verification.
     */
    override fun onBackPressed() {}

    /**
     * Order matters: the binding must be set before init attaches watchers and before the click
     * listeners below, since all of them reach views through mBinding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityOtpVerificationBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        mSharedPreferences =
            getSharedPreferences("preference", Context.MODE_PRIVATE)
        init()
        // Each getStringExtra result is nullable, and calling toString on it turns a missing extra
        // into the four-letter text "null" rather than an empty string. So these fields are never
        // null.
        number = intent.getStringExtra("key_phone").toString()
        _email = intent.getStringExtra("key_email").toString()
        _name = intent.getStringExtra("key_name").toString()
        _password = intent.getStringExtra("key_password").toString()
        _confirm_password = intent.getStringExtra("key_confirm_password").toString()
        _address = intent.getStringExtra("key_address").toString()
        _address_lat = intent.getStringExtra("key_address_lat").toString()
        _address_long = intent.getStringExtra("key_address_long").toString()
        _device_token = intent.getStringExtra("key_device_token").toString()

        if (_email != null) {
            // The email, not the phone, is what this screen shows and what resend sends to.
            mBinding.tvNumber.setText("" + _email)
        }

        // Resend takes the email from the extras, so it works before any box is filled. It leaves
        // the boxes and st_ fields as they are.
        mBinding.tvResendOtp.setOnClickListener {
            resendOtp(_email)
        }

        mBinding.btnSubmit.setOnClickListener {
            // With all six boxes filled as 1,2,3,4,5,6 the code is "123456". A box never filled,
            // or emptied again, leaves its field at "", so the code comes out shorter than six
            // characters.
            val finalCode =
                "" + st_first + st_second + st_third + st_fourth + st_fifth + st_sixth
            // The token is "Bearer " followed by the stored api_key. With nothing stored under
            // that key the default leaves just "Bearer ". It is read on each click, so a key saved
            // while this screen is open is still picked up.
            var token = "Bearer " + mSharedPreferences!!.getString("api_key", "")
            // trim only strips surrounding whitespace. A short code, e.g. "1234" when the last two
            // boxes are empty, is still sent, and the reply decides the outcome.
            verifyOtp(finalCode.trim(), token)
        }
    }

    /**
     * Called from onCreate once the binding exists. Boxes one to five move focus to the next box
     * when they reach size characters. Boxes two to six move it back to the previous box when they
     * don't, which gives the type-forward, delete-backward behaviour.
     */
    fun init() {
        mBinding.etFirstNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // For one edit onTextChanged runs before afterTextChanged, so the st_ field is
                // already set or cleared when the after callback checks the length again.
                if (mBinding.etFirstNumber.text.length == size) {
                    mBinding.etFirstNumber.clearFocus()
                    mBinding.etSecondNumber.requestFocus()
                    mBinding.etSecondNumber.setCursorVisible(true)
                    st_first = mBinding.etFirstNumber.text.toString()
                } else {
                    st_first = ""
                }
            }

            // Unlike the other boxes, the first box has no backward move here, so emptying it
            // leaves focus where it is.
            override fun afterTextChanged(s: Editable) {
                if (mBinding.etFirstNumber.text.length == size) {
                    mBinding.etFirstNumber.clearFocus()
                    mBinding.etSecondNumber.requestFocus()
                    mBinding.etSecondNumber.setCursorVisible(true)
                    st_first = mBinding.etFirstNumber.text.toString()
                }
            }
        })

        mBinding.etSecondNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
                if (mBinding.etSecondNumber.text.length == size) {
                    mBinding.etSecondNumber.clearFocus()
                    mBinding.etThirdNumber.requestFocus()
                    mBinding.etThirdNumber.setCursorVisible(true)
                    st_second = mBinding.etSecondNumber.text.toString()
                } else {
                    st_second = ""
                }
            }

            override fun afterTextChanged(s: Editable) {
                // A length other than size, e.g. 0 after deleting the digit, sends focus back to
                // the first box so the next delete can clear that one. The else branch makes the
                // same forward move and store as onTextChanged did.
                if (mBinding.etSecondNumber.text.length != size) {
                    mBinding.etSecondNumber.clearFocus()
                    mBinding.etFirstNumber.requestFocus()
                } else {
                    if (mBinding.etSecondNumber.text.length == size) {
                        mBinding.etSecondNumber.clearFocus()
                        mBinding.etThirdNumber.requestFocus()
                        mBinding.etThirdNumber.setCursorVisible(true)
                        st_second = mBinding.etSecondNumber.text.toString()
                    }
                }
            }
        })

        mBinding.etThirdNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
                if (mBinding.etThirdNumber.text.length == size) {
                    mBinding.etThirdNumber.clearFocus()
                    mBinding.etFourthNumber.requestFocus()
                    mBinding.etFourthNumber.setCursorVisible(true)
                    st_third = mBinding.etThirdNumber.text.toString()
                } else {
                    st_third = ""
                }
            }

            override fun afterTextChanged(s: Editable) {
                // Same pattern as the second box, shifted by one: empty goes back to the second
                // box, filled moves on to the fourth.
                if (mBinding.etThirdNumber.text.length != size) {
                    mBinding.etThirdNumber.clearFocus()
                    mBinding.etSecondNumber.requestFocus()
                } else {
                    if (mBinding.etThirdNumber.text.length == size) {
                        mBinding.etThirdNumber.clearFocus()
                        mBinding.etFourthNumber.requestFocus()
                        mBinding.etFourthNumber.setCursorVisible(true)
                        st_third = mBinding.etThirdNumber.text.toString()
                    }
                }
            }
        })

        mBinding.etFourthNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
                if (mBinding.etFourthNumber.text.length == size) {
                    mBinding.etFourthNumber.clearFocus()
                    mBinding.etFifthNumber.requestFocus()
                    mBinding.etFifthNumber.setCursorVisible(true)
                    st_fourth = mBinding.etFourthNumber.text.toString()
                } else {
                    st_fourth = ""
                }
            }

            override fun afterTextChanged(s: Editable) {
                // Emptying the fourth box returns focus to the third; filling it moves on to the
                // fifth.
                if (mBinding.etFourthNumber.text.length != size) {
                    mBinding.etFourthNumber.clearFocus()
                    mBinding.etThirdNumber.requestFocus()
                } else {
                    if (mBinding.etFourthNumber.text.length == size) {
                        mBinding.etFourthNumber.clearFocus()
                        mBinding.etFifthNumber.requestFocus()
                        mBinding.etFifthNumber.setCursorVisible(true)
                        st_fourth = mBinding.etFourthNumber.text.toString()
                    }
                }
            }
        })

        mBinding.etFifthNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
                if (mBinding.etFifthNumber.text.length == size) {
                    mBinding.etFifthNumber.clearFocus()
                    mBinding.etSixthNumber.requestFocus()
                    mBinding.etSixthNumber.setCursorVisible(true)
                    st_fifth = mBinding.etFifthNumber.text.toString()
                } else {
                    st_fifth = ""
                }
            }

            override fun afterTextChanged(s: Editable) {
                if (mBinding.etFifthNumber.text.length != size) {
                    mBinding.etFifthNumber.clearFocus()
                    mBinding.etFourthNumber.requestFocus()
                } else {
                    if (mBinding.etFifthNumber.text.length == size) {
                        mBinding.etFifthNumber.clearFocus()
                        mBinding.etSixthNumber.requestFocus()
                        mBinding.etSixthNumber.setCursorVisible(true)
                        st_fifth = mBinding.etFifthNumber.text.toString()
                    }
                }
            }
        })

        // The sixth box has no next box, so filling it only records the digit and focus stays
        // there, ready for the submit button.
        mBinding.etSixthNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
                if (mBinding.etSixthNumber.text.length == size) {
                    st_sixth = mBinding.etSixthNumber.text.toString()
                } else {
                    st_sixth = ""
                }
            }

            override fun afterTextChanged(s: Editable) {
                // Emptying the sixth box sends focus back to the fifth. A filled sixth box keeps
                // focus.
                if (mBinding.etSixthNumber.text.length != size) {
                    mBinding.etSixthNumber.clearFocus()
                    mBinding.etFifthNumber.requestFocus()
                }
            }
        })

        // finish closes only this activity, returning to the previous activity on the back stack,
        // if any.
        mBinding.ivBack.setOnClickListener {
            finish()
        }
    }



    /**
     * Asks the server to send a new code to email. The snackbar text depends on the outcome: the
     * server's message when success is true, "Connection Error" when it is false, and "Response
     * Failed" on a null body or a failed call.
     */
    fun resendOtp(
        email: String,
    ) {
        mBinding.progressBar.visibility = View.VISIBLE
        // A new RetrofitClient and service are built on every call. getClient(this) is forced with
        // !!, so it must return a client.
        val retrofitClient = RetrofitClient()
        val retrofit = retrofitClient.getClient(this)!!
        val retrofitInterface = retrofit.create(ApiService::class.java)
        val request = retrofitInterface.resendOtp(
            "application/json",
            email            )
        // enqueue returns at once and runs the call in the background. The progress bar stays
        // visible until one of the callbacks below hides it.
        request.enqueue(object : Callback<GeneralModel> {

            @SuppressLint("ResourceType")
            override fun onResponse(call: Call<GeneralModel?>, response: Response<GeneralModel?>) {
                val keyModel = response.body()
                // A null body, as with an error status, hides the progress bar and shows
                // "Response Failed".
                if (null != keyModel) {
                    // runOnUiThread makes the view changes run on the main thread whichever thread
                    // the callback arrives on.
                    runOnUiThread {
                        // The reply must carry a success flag, since !! throws if it is null. A
                        // false flag is reported as "Connection Error", the same text for every
                        // refusal from the server.
                        if (keyModel.success!!) {
                            mBinding.progressBar.visibility = View.GONE
                            val snackbar =
                                Snackbar.make(mBinding.root,"" + keyModel.message, Snackbar.LENGTH_LONG)
                            val sbView = snackbar.view
                            val textView =
                                sbView.findViewById<TextView>(R.id.snackbar_text)
                            textView?.let {
                                // textAlignment exists from API 17, the first level above
                                // JELLY_BEAN's 16. Older devices get only the gravity setting
                                // below.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) // checking if the Android version is greater than 4.1 (Jelly Bean)
                                    textView.textAlignment =
                                        View.TEXT_ALIGNMENT_CENTER // for centre alignment of text
                                textView.gravity = Gravity.CENTER //for centre alignment
                            }
                            snackbar.show()
                        } else {
                            mBinding.progressBar.visibility = View.GONE
                            val snackbar =
                                Snackbar.make(mBinding.root,
                                    "Connection Error",
                                    Snackbar.LENGTH_LONG)
                            val sbView = snackbar.view
                            val textView =
                                sbView.findViewById<TextView>(R.id.snackbar_text)
                            textView?.let {
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) // checking if the Android version is greater than 4.1 (Jelly Bean)
                                    textView.textAlignment =
                                        View.TEXT_ALIGNMENT_CENTER // for centre alignment of text
                                textView.gravity = Gravity.CENTER //for centre alignment
                            }
                            snackbar.show()
                        }
                    }
                } else {
                    runOnUiThread {
                        mBinding.progressBar.visibility = View.GONE
                        showMessage(mBinding.root, "Response Failed")
                    }
                }
            }

            // Called when no HTTP response arrived, e.g. no network or a timeout. It builds its
            // own centred snackbar with the same "Response Failed" text as the null-body case.
            override fun onFailure(call: Call<GeneralModel?>, t: Throwable) {
                runOnUiThread {
                    mBinding.progressBar.visibility = View.GONE
                    val snackbar =
                        Snackbar.make(mBinding.root,
                            "Response Failed",
                            Snackbar.LENGTH_LONG)
                    val sbView = snackbar.view
                    val textView =
                        sbView.findViewById<TextView>(R.id.snackbar_text)
                    textView?.let {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) // checking if the Android version is greater than 4.1 (Jelly Bean)
                            textView.textAlignment = View.TEXT_ALIGNMENT_CENTER // for centre alignment of text
                        textView.gravity = Gravity.CENTER //for centre alignment
                    }
                    snackbar.show()
                }
            }


        })
    }

    /**
     * Sends otp with the bearer token. On a reply whose success is true, it finishes the sign-up
     * flow; every other outcome leaves the user on this screen with the boxes unchanged. otp and
     * token are forced with !!, and the submit handler always passes non-null values.
     */
    fun verifyOtp(
        otp: String?,
        token: String?,
    ) {
        // The bar is shown before the request is built and is hidden again only in the callbacks,
        // whatever the outcome.
        mBinding.progressBar.visibility = View.VISIBLE
        val retrofitClient = RetrofitClient()
        val retrofit = retrofitClient.getClient(this)!!
        val retrofitInterface = retrofit.create(ApiService::class.java)

        val map = HashMap<String, RequestBody>()
        val type: MediaType? = MediaType.parse("multipart/form-data")
        val body = RequestBody.create(type, otp!!)
        map.put("otp_number",body)


        val request = retrofitInterface.verifyOtp(
            token!!,
            otp            )
        // As in resendOtp, enqueue returns immediately and exactly one of onResponse or onFailure
        // runs later.
        request.enqueue(object : Callback<GeneralModel> {

            @SuppressLint("ResourceType")
            override fun onResponse(call: Call<GeneralModel?>, response: Response<GeneralModel?>) {
                val keyModel = response.body()
                // A null body, as with an error status or an empty reply, hides the progress bar
                // and shows "Response Failed".
                if (null != keyModel) {
                    runOnUiThread {
                        // The flag is forced with !!, so a reply without it throws. On false, the
                        // user sees "Connection Error" and can edit the boxes and submit again.
                        if (keyModel.success!!) {
                            mBinding.progressBar.visibility = View.GONE
                            val snackbar =
                                Snackbar.make(mBinding.root,
                                    "" + keyModel.message,
                                    Snackbar.LENGTH_LONG)
                            val sbView = snackbar.view
                            val textView =
                                sbView.findViewById<TextView>(R.id.snackbar_text)
                            textView?.let {
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) // checking if the Android version is greater than 4.1 (Jelly Bean)
                                    textView.textAlignment =
                                        View.TEXT_ALIGNMENT_CENTER // for centre alignment of text
                                textView.gravity = Gravity.CENTER //for centre alignment
                            }
                            snackbar.show()
                            // commit writes the flag synchronously, so the value is stored before
                            // MainActivity starts.
                            mSharedPreferences!!.edit().putString("skip_login", "skip").commit()
                            val i = Intent(
                                this@OtpVerificationActivity,
                                MainActivity::class.java)
                            startActivity(i)
                            // finish removes this screen from the back stack, so backing out of
                            // MainActivity does not return to code entry.
                            finish()
                        } else {
                            mBinding.progressBar.visibility = View.GONE
                            val snackbar =
                                Snackbar.make(mBinding.root,
                                    "Connection Error",
                                    Snackbar.LENGTH_LONG)
                            val sbView = snackbar.view
                            val textView =
                                sbView.findViewById<TextView>(R.id.snackbar_text)
                            textView?.let {
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) // checking if the Android version is greater than 4.1 (Jelly Bean)
                                    textView.textAlignment =
                                        View.TEXT_ALIGNMENT_CENTER // for centre alignment of text
                                textView.gravity = Gravity.CENTER //for centre alignment
                            }
                            snackbar.show()
                        }
                    }
                } else {
                    runOnUiThread {
                        mBinding.progressBar.visibility = View.GONE
                        showMessage(mBinding.root, "Response Failed")
                    }
                }
            }

            // The progress bar is hidden here too, so after a network failure the boxes and
            // buttons can be used again at once.
            override fun onFailure(call: Call<GeneralModel?>, t: Throwable) {
                runOnUiThread {
                    mBinding.progressBar.visibility = View.GONE
                    val snackbar =
                        Snackbar.make(mBinding.root,
                            "Response Failed",
                            Snackbar.LENGTH_LONG)
                    val sbView = snackbar.view
                    val textView =
                        sbView.findViewById<TextView>(R.id.snackbar_text)
                    textView?.let {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) // checking if the Android version is greater than 4.1 (Jelly Bean)
                            textView.textAlignment = View.TEXT_ALIGNMENT_CENTER // for centre alignment of text
                        textView.gravity = Gravity.CENTER //for centre alignment
                    }
                    snackbar.show()
                }
            }


        })
    }
}
