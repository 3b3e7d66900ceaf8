/*
 * Loads the services of one category from the backend and shows them in a list that the user can
 * narrow by name while typing. onCreate reads the category id and title from the launching intent,
 * saves the id in private preferences and starts the request in getseviceDetail. While the request
 * runs, a progress bar shows and the window ignores touches. Each callback path hides the bar and
 * clears that flag. The loaded services are kept in allServicesList, and filter reads that list on
 * every text change to build a new adapter over the matching items.
 */
package com.dornero.servicesportaluser.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.jmaxime.adapter.RecyclerAdapter
import com.google.android.material.snackbar.Snackbar
import com.model.BookingService as Services
import com.model.ServicesModel
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.adapters.ServicesAdapterHolder
import com.dornero.servicesportaluser.application.BaseViewHolder
import com.dornero.servicesportaluser.databinding.ActivityAllServicesBinding
import com.dornero.servicesportaluser.helper.ApiService
import com.dornero.servicesportaluser.helper.RetrofitClient
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AllServicesActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAllServicesBinding
    var mSharedPreferences: SharedPreferences? = null
    /**
     * Holds the last loaded services and stays empty until a successful response arrives, so
     * typing before then gives an empty list.
     */
    private var allServicesList = ArrayList<Services>()
    var cat_id: String = ""
    @SuppressLint("SuspiciousIndentation")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAllServicesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mSharedPreferences = getSharedPreferences("preference", Context.MODE_PRIVATE)
        // The id is parsed and then turned back into a string, so "007" becomes "7". A missing
        // extra gives the text "null", and non-numeric text throws NumberFormatException.
        cat_id = intent.getStringExtra("cat_id")?.let { Integer.parseInt(it) }.toString()
        // commit writes to storage synchronously on the main thread before the method goes on.
        mSharedPreferences!!.edit().putString("cat_id", "" + cat_id).commit()

        // The request is sent only when the intent carries a category id.
        if (intent.getStringExtra("cat_id") != null) {
            val category_id = Integer.parseInt(intent.getStringExtra("cat_id").toString())
           getseviceDetail(category_id)
        }
           if (intent.getStringExtra("cat_name") != null) {
                binding.tvText.text= "" + intent.getStringExtra("cat_name")
        }

        binding.ivBack.setOnClickListener {   finish()  }

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                filter(s.toString())
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    fun getseviceDetail(category_id:Int){
        // Blocks all touch input until onResponse or onFailure clears the flag.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        binding.progressBar.visibility= View.VISIBLE
        val retrofit = RetrofitClient()
        val retrofitclient =  retrofit.getClient(this)
        // getClient returns a nullable client, and the !! turns a null result into an exception.
        val api_Service =  retrofitclient!!.create(ApiService::class.java)
        val call =  api_Service.serviceDetails("application/json",category_id)
        call.enqueue(object : Callback<ServicesModel> {
            @SuppressLint("NotifyDataSetChanged")
            override  fun onResponse(call: Call<ServicesModel>, response: Response<ServicesModel>) {
                val keyModel = response.body()
                // Retrofit gives a null body for non-2xx responses. In that case only the touch
                // flag and progress bar are reset, and no message is shown.
                if (keyModel!=null){
                    runOnUiThread {
                        window.clearFlags( WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        // A false flag shows the "Connection Error" snackbar, and a null flag
                        // throws through the !!.
                        if(keyModel.success!!){
                            binding.progressBar.visibility= View.GONE
                            val linearLayoutManager = LinearLayoutManager(this@AllServicesActivity)
                            binding.recyclerview.layoutManager = linearLayoutManager
                            // Replacing this list changes what filter searches from here on.
                            allServicesList =  keyModel.servicedata!!.services
                            // An empty list shows the no-data text and hides the list view instead
                            // of attaching an adapter.
                            if(allServicesList.size >0){
                                val servicesAdapter = RecyclerAdapter(allServicesList, ServicesAdapterHolder::class, object : BaseViewHolder.ItemListener {
                                    override fun onClick(view: View, position: Int) {

                                    }
                                })

                                binding.recyclerview.adapter = servicesAdapter
                            }else{
                                binding.tvNoDataFound.visibility= View.VISIBLE
                                binding.recyclerview.visibility = View.GONE
                            }
                        }else{
                            binding.progressBar.visibility= View.GONE
                            val snackbar = Snackbar.make(binding.getRoot(), "Connection Error", Snackbar.LENGTH_LONG)
                            val snackbarView = snackbar.getView()
                            val textView =
                                snackbarView.findViewById<TextView>(R.id.snackbar_text)
                            if (textView != null) {
                                // textAlignment exists from API 17, the first level above
                                // JELLY_BEAN, so older devices rely only on the gravity set below.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                                    textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                                }
                                textView.setGravity(Gravity.CENTER)
                            }
                            snackbar.show()
                        }
                    }
                }else{
                    runOnUiThread {
                        window.clearFlags( WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        binding.progressBar.visibility= View.GONE
                    }
                }
            }
            // Called when no HTTP response is obtained, for example on network errors, and shows a
            // different snackbar text from the unsuccessful-response path.
            override   fun onFailure(call: Call<ServicesModel>, t: Throwable) {
                runOnUiThread {
                    window.clearFlags( WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    binding.progressBar.visibility= View.GONE
                    val snackbar = Snackbar.make(binding.getRoot(), "Response Failed", Snackbar.LENGTH_LONG)
                    val snackbarView = snackbar.getView()
                    val textView =
                        snackbarView.findViewById<TextView>(R.id.snackbar_text)
                    if (textView != null) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                            textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                        }
                        textView.setGravity(Gravity.CENTER)
                    }
                    snackbar.show()
                }
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    fun filter(text: String?) {
        val temp: ArrayList<Services> = ArrayList<Services>()
        for (d in allServicesList) {
            if (d.name!!.lowercase(Locale.ROOT).contains(text!!.lowercase(Locale.ROOT))) {
                temp.add(d)
            }
        }

        // A new adapter is built on every keystroke over the filtered copy, so allServicesList
        // itself is never changed by filtering.
        val servicesAdapter = RecyclerAdapter(temp, ServicesAdapterHolder::class, object : BaseViewHolder.ItemListener {
            override fun onClick(view: View, position: Int) {

            }
        })
            binding.recyclerview.adapter = servicesAdapter
        servicesAdapter.notifyDataSetChanged()

    }
}
