/*
 * Fetches the user's orders with a bearer token read from the shared "preference" file and lists
 * them in a RecyclerView. onCreate sets the back arrow's rotation from the device language, builds
 * the "Bearer " header from the stored "api_key", and calls myOrders. myOrders shows the progress
 * bar, enqueues the Retrofit call and handles each outcome in its callbacks. A 200 response whose
 * success flag is true binds the returned list through RecyclerAdapter with MyOrdersAdapterHolder.
 * A false flag shows the server's message, while a non-200 code or a network failure shows a
 * "Response Failed" snackbar, and each of these branches hides the progress bar.
 */
package com.dornero.servicesportaluser.activities

import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.jmaxime.adapter.RecyclerAdapter
import com.google.android.material.snackbar.Snackbar
import com.model.MyOrdersModel
import com.model.OrderData
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.adapters.MyOrdersAdapterHolder
import com.dornero.servicesportaluser.application.BaseViewHolder
import com.dornero.servicesportaluser.databinding.ActivityMyOrdersBinding
import com.dornero.servicesportaluser.helper.ApiService
import com.dornero.servicesportaluser.helper.RetrofitClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyOrdersActivity : AppCompatActivity() {
    private lateinit var binding : ActivityMyOrdersBinding
    var mSharedPreferences: SharedPreferences? = null
    var token : String? = null
    /**
     * Holds the list bound to the adapter; replaced by the response's data on success.
     */
    var myOrders : ArrayList<OrderData>? = arrayListOf()
    var defLanguage :String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyOrdersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // API 24 (N) added the locale list, whose first entry is the primary locale; older
        // versions only offer the deprecated single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            defLanguage = resources.configuration.locales[0].language
        } else {
            @Suppress("DEPRECATION")
            defLanguage = resources.configuration.locale.language
        }

        // An "ar" language code turns the back arrow 180 degrees for right-to-left reading, and
        // every other language keeps it at 0.
        if (defLanguage.contains("ar")){
            binding.ivBack.rotation = 180f
        }else{
            binding.ivBack.rotation = 0f
        }
        mSharedPreferences = getSharedPreferences("preference", MODE_PRIVATE)
        // The header is "Bearer " followed by the stored key, so a stored key abc123 gives "Bearer
        // abc123".
        token = "Bearer "+mSharedPreferences!!.getString("api_key", "")
        binding.ivBack.setOnClickListener {
            finish()
        }
        // token was set on the line above, so the !! holds here.
        myOrders(token!!)
    }
    fun myOrders(token : String){
        binding.progressBar.visibility = View.VISIBLE
        // A new client is built for each call, and the !! requires getClient to return a Retrofit
        // instance.
        val retrofitClient = RetrofitClient()
        val retrofit = retrofitClient.getClient(this)!!
        val apiService = retrofit.create(ApiService::class.java)
        // Passes the auth header and the string "application/json" as the two arguments the
        // ApiService method takes.
        val call = apiService.myOrders(token,"application/json")
        // enqueue returns at once; the result arrives later in onResponse or onFailure, and
        // runOnUiThread keeps every view change on the main thread.
        call!!.enqueue(object : Callback<MyOrdersModel> {
            override fun onResponse(call: Call<MyOrdersModel>, response: Response<MyOrdersModel>) {
                Log.e("TGED","CODE IS==> "+response.code())
                // Only exactly 200 counts as success, so another 2xx code such as 201 takes the
                // "Response Failed" branch below.
                if(response.code() == 200){
                    val keyModel : MyOrdersModel? = response.body()

                    if(keyModel != null){
                        this@MyOrdersActivity.runOnUiThread{
                            // The body's own success flag decides between listing the orders and
                            // showing the server's message.
                            if (keyModel.success!!){
                                binding.progressBar.visibility = View.GONE
                                myOrders = keyModel.data
                                val layoutManager = LinearLayoutManager(this@MyOrdersActivity)
                                binding.recyclerView.layoutManager = layoutManager
                                // The adapter builds one MyOrdersAdapterHolder row for each
                                // OrderData in myOrders.
                                val adapter = RecyclerAdapter(myOrders!!, MyOrdersAdapterHolder::class,object : BaseViewHolder.ItemListener{
                                    override fun onClick(view: View, position: Int) { }

                                })
                                adapter.notifyDataSetChanged()
                                binding.recyclerView.adapter = adapter
                            }
                            else{
                                binding.progressBar.visibility = View.GONE
                                // Shows the message the server sent with its false success flag.
                                val snackbar = Snackbar.make(binding.root, "${keyModel.message}", Snackbar.LENGTH_LONG)
                                val sbview = snackbar.view
                                val textView =
                                    sbview.findViewById<TextView>(R.id.snackbar_text)
                                // The null check skips centering if the snackbar view has no view
                                // with the snackbar_text id.
                                if (textView != null) {
                                    // textAlignment exists only above API 16 (JELLY_BEAN), while
                                    // gravity centering is applied on every version.
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                                        textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                                    }
                                    textView.gravity = Gravity.CENTER
                                }
                                snackbar.show()
                            }
                        }
                    }else{
                        // A 200 response with no body only hides the progress bar, so the user
                        // sees neither a list nor a message.
                        binding.progressBar.visibility = View.GONE
                    }

                }
                else {
                    // Reached for any status code other than 200, including 4xx and 5xx responses.
                    this@MyOrdersActivity.runOnUiThread {
                        binding.progressBar.visibility = View.GONE
                        val snackbar = Snackbar.make(binding.root, "Response Failed", Snackbar.LENGTH_LONG)
                        val sbview = snackbar.view
                        val textView =
                            sbview.findViewById<TextView>(R.id.snackbar_text)
                        if (textView != null) {
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                                textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                            }
                            textView.gravity = Gravity.CENTER
                        }
                        snackbar.show()

                        // Retrofit sets errorBody for non-2xx responses. string() consumes the
                        // body, so it can be read only once, and here it is only logged.
                        Log.e("TGED", response.errorBody()!!.string())
                    }
                }
            }
            // Retrofit calls this when no HTTP response was handled, such as on a network error or
            // a failure to convert the body.
            override fun onFailure(call: Call<MyOrdersModel>, t: Throwable) {
                this@MyOrdersActivity.runOnUiThread{
                    binding.progressBar.visibility = View.GONE
                    val snackbar = Snackbar.make(binding.root, "Response Failed", Snackbar.LENGTH_LONG)
                    val sbview = snackbar.view
                    val textView =
                        sbview.findViewById<TextView>(R.id.snackbar_text)
                    if (textView != null) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                            textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                        }
                        textView.gravity = Gravity.CENTER
                    }
                    snackbar.show()
                }

            }
        })
    }
}
