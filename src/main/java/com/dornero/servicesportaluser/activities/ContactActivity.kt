/*
 * Contact-us form that checks four fields and posts them to the server with one request. The send
 * button checks that name, email, message and mobile are all non-empty before contact is called.
 * contact blocks touches and shows a progress bar, then enqueues the request. Its callbacks
 * restore the UI on the UI thread. A successful reply shows the server's message and closes the
 * screen, and a failure leaves the form open with an error Snackbar.
 */
package com.dornero.servicesportaluser.activities

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.model.GeneralModel
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.databinding.ActivityContactBinding
import com.dornero.servicesportaluser.helper.ApiService
import com.dornero.servicesportaluser.helper.RetrofitClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ContactActivity : AppCompatActivity() {
    private lateinit var binding: ActivityContactBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ivBack.setOnClickListener {
            finish()
        }

        // Fields are read at tap time, and text is not trimmed. A field holding only spaces counts
        // as filled.
        binding.btnSend.setOnClickListener {
            val name = binding.etName.text.toString()
            val email = binding.etEmail.text.toString()
            val message = binding.etMessage.text.toString()
            val mobile = binding.etMobileNumber.text.toString()

            if (name.isNotEmpty() && email.isNotEmpty() && message.isNotEmpty() && mobile.isNotEmpty()) {
                contact(name, email, message, mobile);
            } else {
                val snackbar = Snackbar.make(
                    binding.root,
                    "Above Fields cannot be empty!",
                    Snackbar.LENGTH_LONG
                )
                val sbView = snackbar.view
                val textView = sbView.findViewById<TextView>(R.id.snackbar_text)
                if (textView != null) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) textView.textAlignment =
                        View.TEXT_ALIGNMENT_CENTER
                    textView.gravity = Gravity.CENTER
                }
                snackbar.show()
            }
        }
    }


    /**
     * Runs one asynchronous request per call. Touch is disabled first, so a second tap on Send
     * cannot start another request while one is pending.
     */
    fun contact(name: String, email: String, message: String ,phone :String) {
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        binding.progressBar.visibility = View.VISIBLE
        val apiService =
            RetrofitClient().getClient(this)!!.create(ApiService::class.java)
        // The argument order is content type, name, email, phone, message, with phone before
        // message, unlike contact's own parameters. It must follow the order of sendContactUS's
        // parameters.
        val call = apiService.sendContactUS(
            "application/json",
            name,
            email,
            phone ,
            message
        )
        call.enqueue(object : Callback<GeneralModel?> {
            override fun onResponse(call: Call<GeneralModel?>, response: Response<GeneralModel?>) {
                val keyModel: GeneralModel? = response.body()

                if (keyModel != null) {
                    // UI changes are wrapped in runOnUiThread, so they run on the main thread
                    // whichever thread delivers the callback.
                    this@ContactActivity.runOnUiThread(Runnable {
                        // success is force-unwrapped, so a body without it throws here instead of
                        // reaching either branch.
                        if (keyModel.success!!) {
                            binding.progressBar.visibility = View.GONE
                            this@ContactActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                            // Shows whatever message the server returned. Concatenating with ""
                            // turns a null message into the text "null".
                            val snackbar = Snackbar.make(
                                binding.root,
                                "" + keyModel.message,
                                Snackbar.LENGTH_LONG
                            )
                            val sbView = snackbar.view
                            val textView = sbView.findViewById<TextView>(R.id.snackbar_text)
                            if (textView != null) {
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) textView.textAlignment =
                                    View.TEXT_ALIGNMENT_CENTER
                                textView.gravity = Gravity.CENTER
                            }
                            snackbar.show()
                            // The activity closes right after showing the Snackbar, which returns
                            // the user to the previous screen.
                            this@ContactActivity.finish()
                        } else {
                            binding.progressBar.visibility = View.GONE
                            this@ContactActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                            val snackbar = Snackbar.make(
                                binding.root,
                                "Connection Error",
                                Snackbar.LENGTH_LONG
                            )
                            val sbView = snackbar.view
                            val textView = sbView.findViewById<TextView>(R.id.snackbar_text)
                            if (textView != null) {
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) textView.textAlignment =
                                    View.TEXT_ALIGNMENT_CENTER
                                textView.gravity = Gravity.CENTER
                            }
                            snackbar.show()
                        }
                    })
                } else {
                    this@ContactActivity.runOnUiThread(Runnable {
                        this@ContactActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        binding.progressBar.visibility = View.GONE
                    })
                }
            }

            // Transport failure with no server reply. It restores the UI and shows "Response
            // Failed" so the user can resend.
            override fun onFailure(call: Call<GeneralModel?>, t: Throwable) {
                this@ContactActivity.runOnUiThread(Runnable {
                    this@ContactActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    binding.progressBar.visibility = View.GONE
                    val snackbar = Snackbar.make(
                        binding.root,
                        "Response Failed",
                        Snackbar.LENGTH_LONG
                    )
                    val sbView = snackbar.view
                    val textView = sbView.findViewById<TextView>(R.id.snackbar_text)
                    if (textView != null) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) textView.textAlignment =
                            View.TEXT_ALIGNMENT_CENTER
                        textView.gravity = Gravity.CENTER
                    }
                    snackbar.show()
                })
            }
        })
    }
}
