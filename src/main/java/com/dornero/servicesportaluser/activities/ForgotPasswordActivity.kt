/*
 * Runs a two-step password reset. The Send button posts the typed email to the forgot-password
 * call, and a successful reply reveals the hidden reset section where the code and new password
 * are entered. The Reset button posts those through resetPassword. Each request is an asynchronous
 * Retrofit call that shows the progress bar before it is queued and hides it in both callbacks on
 * the UI thread. A null body, which Retrofit gives for an error HTTP status, shows "Connection
 * Error", and a network failure shows "Response Failed". The activity closes itself only after a
 * successful reset.
 */
package com.dornero.servicesportaluser.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.model.ForgotPassModel
import com.model.GeneralModel
import com.helper.showMessage
import com.dornero.servicesportaluser.databinding.ActivityForgotPasswordBinding
import com.dornero.servicesportaluser.helper.ApiService
import com.dornero.servicesportaluser.helper.RetrofitClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Asks for the email and has a reset code sent, then takes the code and the new password twice.
 */
class ForgotPasswordActivity : AppCompatActivity() {
    /**
     * Set in onCreate and read by every method and callback here, so none of them may run before
     * onCreate.
     */
    private lateinit var binding: ActivityForgotPasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForgotPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ivBack.setOnClickListener {
            finish()
        }

        // Only emptiness is checked; a malformed email still goes to the server, whose message is
        // then shown.
        binding.btnSend.setOnClickListener {
            val email = binding.etEmail.text.toString()
            if (email.isNotEmpty()) {
                forgotPassword(email)
            } else {
                showMessage("Above Fields cannot be empty!")
            }
        }

        binding.btnReset.setOnClickListener {
            val otp = binding.etOtp.text.toString()
            val password = binding.etPassword.text.toString()
            val confirmPassword = binding.etConfirmPassword.text.toString()
            // The new password and its confirmation are not compared here; both go to the server
            // as typed, and the server judges whether they match.
            if (otp.isNotEmpty() && password.isNotEmpty() && confirmPassword.isNotEmpty()) {
                resetPassword(otp, password, confirmPassword)
            } else {
                showMessage("Above Fields cannot be empty!")
            }
        }
    }

    fun forgotPassword(email: String) {
        binding.progressBar.visibility = View.VISIBLE
        // A fresh client and service are built for each call, and the !! throws if getClient gives
        // null.
        val apiService = RetrofitClient().getClient(this)!!.create(ApiService::class.java)
        val call = apiService.forgotpassword("application/json", email)
        call.enqueue(object : Callback<ForgotPassModel> {
            override fun onResponse(call: Call<ForgotPassModel>, response: Response<ForgotPassModel>) {
                val keyModel = response.body()
                runOnUiThread {
                    binding.progressBar.visibility = View.GONE
                    if (keyModel != null) {
                        // The code goes out by mail; its fields open once the server has sent it.
                        if (keyModel.success == true) {
                            binding.llReset.visibility = View.VISIBLE
                        }
                        // Shown on success and failure alike; if message is null, "" + turns it
                        // into the text "null".
                        showMessage("" + keyModel.message)
                    } else {
                        showMessage("Connection Error")
                    }
                }
            }

            override fun onFailure(call: Call<ForgotPassModel>, t: Throwable) {
                runOnUiThread {
                    binding.progressBar.visibility = View.GONE
                    showMessage("Response Failed")
                }
            }
        })
    }

    fun resetPassword(otp: String, password: String, confirmPassword: String) {
        binding.progressBar.visibility = View.VISIBLE
        val apiService = RetrofitClient().getClient(this)!!.create(ApiService::class.java)
        val call = apiService.resetPassword("application/json", otp, password, confirmPassword)
        call.enqueue(object : Callback<GeneralModel> {
            override fun onResponse(call: Call<GeneralModel>, response: Response<GeneralModel>) {
                val keyModel = response.body()
                runOnUiThread {
                    binding.progressBar.visibility = View.GONE
                    if (keyModel != null) {
                        showMessage("" + keyModel.message)
                        // Back to the login screen, where the new password now works.
                        if (keyModel.success == true) {
                            finish()
                        }
                    } else {
                        showMessage("Connection Error")
                    }
                }
            }

            override fun onFailure(call: Call<GeneralModel>, t: Throwable) {
                runOnUiThread {
                    binding.progressBar.visibility = View.GONE
                    showMessage("Response Failed")
                }
            }
        })
    }

    /**
     * Every message in this activity goes through the shared helper and is shown against the root
     * view.
     */
    private fun showMessage(message: String) = showMessage(binding.root, message)
}
