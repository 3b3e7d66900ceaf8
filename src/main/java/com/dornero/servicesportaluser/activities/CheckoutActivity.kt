/*
 * Runs the checkout screen. It shows the total passed in by the caller, pre-fills the delivery
 * address from shared preferences and offers three mutually exclusive payment choices. The address
 * and payment code are posted as a multipart form with a bearer token. While the request runs,
 * touches are blocked and a progress bar is shown, and each callback path clears both. On a
 * successful reply it may open the returned url in WebViewActivity, then resets a cart flag in
 * preferences and closes itself.
 */
package com.dornero.servicesportaluser.activities

import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.model.BookModel
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.databinding.ActivityCheckoutBinding
import com.dornero.servicesportaluser.helper.ApiService
import com.dornero.servicesportaluser.helper.RetrofitClient
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckoutActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCheckoutBinding

    var mSharedPreferences: SharedPreferences? = null
    var token: String? = null

    /**
     * Payment code sent as payment_method: "1", "2" or "3" from the three checkboxes. It starts at
     * "1" even if no box is checked.
     */
    var paymentMethod = "1"

    /**
     * Holds the caller's "total_value" extra with " SAR" appended. If the extra is absent,
     * toString() on null makes it "null SAR".
     */
    var total_value = ""

    var address = ""

    var defLanguage: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCheckoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mSharedPreferences = this.getSharedPreferences("preference", MODE_PRIVATE)

        val i = intent
        // The total is read once here and only displayed; it is not sent with the order.
        total_value = i.getStringExtra("total_value").toString() +  " SAR"
        binding.tvtotal.text = total_value

        // Android N added the locales list; older versions only expose the single locale field.
        defLanguage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resources.configuration.locales[0].language
        } else {
            resources.configuration.locale.language
        }

        // Any language code containing "ar" flips the back arrow to point the other way for
        // right-to-left reading.
        if (defLanguage.contains("ar")) {
            binding.ivBack.rotation = 180f
        } else {
            binding.ivBack.rotation = 0f
        }

        // The token is built once here, so a key stored after this screen opens is not picked up.
        token = "Bearer " + mSharedPreferences!!.getString("api_key", "")
        if (mSharedPreferences!!.getString("adrs", "") != null){
            // The literal text "null" counts as no saved address, leaving the field unchanged.
            if (mSharedPreferences!!.getString("adrs", "") != "null") {
                binding.etAddress.setText(""+mSharedPreferences!!.getString("adrs", ""))
            }
        }

        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.btnPlaceOrder.setOnClickListener {
            address = binding.etAddress.text.toString()

            // Only an empty address is rejected; paymentMethod always has a value.
            if (address.isEmpty()){
                Toast.makeText(this, "Address field is required", Toast.LENGTH_SHORT).show()
            } else {
                placeOrder(token, paymentMethod, address)
            }
        }

        binding.tvChange.setOnClickListener {
            val i = Intent(this, LocationActivity::class.java)
            startActivity(i)
        }

        // Checking one box unchecks the other two. Unchecking a box leaves paymentMethod at its
        // last value, so a code can still be sent with no box ticked.
        binding.checkBox.setOnClickListener { view ->
            if (binding.checkBox.isChecked){
                binding.checkBoxCreditCard.isChecked = false
                binding.checkBoxPaypal.isChecked = false
                paymentMethod = "1"
            }
        }

        binding.checkBoxCreditCard.setOnClickListener {view ->
            if (binding.checkBoxCreditCard.isChecked){
                binding.checkBoxPaypal.isChecked = false
                binding.checkBox.isChecked = false
                paymentMethod = "2"
            }
        }

        binding.checkBoxPaypal.setOnClickListener {view ->
            if (binding.checkBoxPaypal.isChecked){
                binding.checkBox.isChecked = false
                binding.checkBoxCreditCard.isChecked = false
                paymentMethod = "3"
            }
        }
    }

    /**
     * Runs after onCreate and again when coming back from LocationActivity. It reads the "address"
     * key rather than "adrs", and when set it overwrites whatever is in the field, including text
     * the user typed.
     */
    override fun onResume() {
        super.onResume()
        if (mSharedPreferences!!.getString("address", null) != null) {
            if (mSharedPreferences!!.getString("address", "") != "null") {
                binding.etAddress.setText(mSharedPreferences!!.getString("address", ""))
            }
        }
    }

    /**
     * Sends the order asynchronously. Every outcome must clear FLAG_NOT_TOUCHABLE, or the window
     * stays frozen.
     */
    fun placeOrder(token: String?, paymentMethod: String, address: String) {

        Log.v("TGED", "payment method"+paymentMethod)

        // block touches while the request is running
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        binding.progressBar.visibility = View.VISIBLE
        val retrofitClient = RetrofitClient()
        val client = retrofitClient.getClient(this)

        // Throws if getClient returns null.
        val apiService = client!!.create(ApiService::class.java)
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        builder.addFormDataPart("address", address)
        builder.addFormDataPart("payment_method", paymentMethod)
        val requestBody = builder.build()

        // Throws if token is null; onCreate always sets it before the button can be pressed.
        val call = apiService.orderPlace(token!!, requestBody)
        call.enqueue(object : Callback<BookModel?> {

            // The UI work is wrapped in runOnUiThread so it runs on the main thread whatever
            // thread delivers the callback.
            override fun onResponse(call: Call<BookModel?>, response: Response<BookModel?>) {
                val keyModel = response.body()
                // A null body, such as from an error status, only restores the screen with no
                // message shown.
                if (keyModel != null) {
                    runOnUiThread {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                        if (keyModel.success!!) {
                            binding.progressBar.visibility = View.GONE
                            Toast.makeText(this@CheckoutActivity,  keyModel.message, Toast.LENGTH_LONG).show()

                            Log.v("TGED", "payment method web view url  ===> ${keyModel.data?.url}")

                            // When data is null, no web view opens, but the order is still treated
                            // as placed and the screen closes.
                            if (keyModel.data != null){
                                val i = Intent(this@CheckoutActivity, WebViewActivity::class.java)
                                i.putExtra("url_webview", keyModel.data!!.url.toString())
                                startActivity(i)
                            }

                            // A Snackbar repeats the server message, centred by finding its text
                            // view and setting alignment and gravity.
                            val sbi = Snackbar.make(binding.root, keyModel.message!!, Snackbar.LENGTH_LONG)
                            val sbiView = sbi.view
                            val textView = sbiView.findViewById<TextView>(R.id.snackbar_text)
                            if (textView != null) {
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) textView.textAlignment =
                                    View.TEXT_ALIGNMENT_CENTER

                                textView.gravity = Gravity.CENTER
                            }
                            sbi.show()

                            // commit() writes synchronously, so the cart flag is stored before the
                            // activity finishes.
                            mSharedPreferences!!.edit().putString("cart_HERE", "0").commit()
                            // Finishing after startActivity removes checkout from the back stack,
                            // so leaving the web view does not return here.
                            finish()
                        } else {
                            // The server answered with success false. The user sees a "fail" toast
                            // and a "Connection Error" snackbar, and can tap the button again.
                            binding.progressBar.visibility = View.GONE
                            Log.v("TGED", "fail due to 2 payment method.")

                            Toast.makeText(this@CheckoutActivity, "fail", Toast.LENGTH_LONG).show()
                            val sbi = Snackbar.make(
                                binding.root,
                                "Connection Error",
                                Snackbar.LENGTH_LONG
                            )
                            val sbiView = sbi.view
                            val textView = sbiView.findViewById<TextView>(R.id.snackbar_text)
                            if (textView != null) {
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) textView.textAlignment =
                                    View.TEXT_ALIGNMENT_CENTER

                                textView.gravity = Gravity.CENTER
                            }
                            sbi.show()
                        }
                    }
                } else {
                    runOnUiThread {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        binding.progressBar.visibility = View.GONE
                    }
                }
            }

            // Called when no usable HTTP response arrives, for example a network error or a body
            // that cannot be converted.
            override fun onFailure(call: Call<BookModel?>, t: Throwable) {
                runOnUiThread {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    binding.progressBar.visibility = View.GONE
                    val sbi = Snackbar.make(binding.root, "Response Failed", Snackbar.LENGTH_LONG)
                    val sbiView = sbi.view
                    val textView = sbiView.findViewById<TextView>(R.id.snackbar_text)
                    if (textView != null) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) textView.textAlignment =
                            View.TEXT_ALIGNMENT_CENTER

                        textView.gravity = Gravity.CENTER
                    }
                    sbi.show()
                }
            }
        })
    }
}
