/*
 * Shows the details of one order. On creation it reads the device language to mirror the back
 * arrow for Arabic. It then takes the order id from the launching intent and the API key from the
 * "preference" shared preferences, and calls getMyOrderDetails. That method sends one Retrofit
 * request, and its callback fills the order text views, the two totals and a list of bookings, or
 * reports the outcome in a centered Snackbar. The binding is inflated before the request is sent
 * because every callback path writes to it.
 */
package com.dornero.servicesportaluser.activities

import android.content.Context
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
import com.android.jmaxime.adapter.RecyclerViewListener
import com.google.android.material.snackbar.Snackbar
import com.model.Booking
import com.model.OrderDetailModel
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.adapters.OrderItemAdapterHolder
import com.dornero.servicesportaluser.application.BaseViewHolder
import com.dornero.servicesportaluser.databinding.ActivityOrderDetailBinding
import com.dornero.servicesportaluser.helper.ApiService
import com.dornero.servicesportaluser.helper.RetrofitClient
import java.util.ArrayList
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OrderDetailActivity : AppCompatActivity(){

    private lateinit var mBinding : ActivityOrderDetailBinding
    /**
     * Opened in onCreate; it stays null until then, and the token line dereferences it with !!.
     */
    var mSharedPreferences : SharedPreferences? = null
    /**
     * Taken from the "order_id" intent extra; it is null when the launcher omits that extra.
     */
    var order_id  : String? = null
    /**
     * Holds "Bearer " followed by the stored api_key; when no key is stored, the getString default
     * makes it "Bearer ".
     */
    var token     : String? = null
    /**
     * Starts as an empty list and is replaced by the response's booking list on success.
     */
    var order_items : ArrayList<Booking>? = ArrayList()
    /**
     * Holds the language code of the first configured locale, for example "ar" or "en".
     */
    var defLanguage : String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityOrderDetailBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        // LocaleList exists from API 24 (N); older devices only expose the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            defLanguage = resources.configuration.locales[0].language
        } else {
            defLanguage = resources.configuration.locale.language
        }
        // contains, not equals, is used, so any code containing "ar" flips the arrow 180 degrees
        // to point the other way.
        if(defLanguage.contains("ar")){
            mBinding.ivBack.rotation = 180f
        }else{
            mBinding.ivBack.rotation = 0f
        }

        mSharedPreferences = getSharedPreferences("preference", Context.MODE_PRIVATE)
        order_id = intent.getStringExtra("order_id")

        mBinding.ivBack.setOnClickListener {
            finish()
        }
        // Two calls to getString("api_key") work with the same token because the header value is
        // built once here.
        token = "Bearer "+mSharedPreferences!!.getString("api_key", "")
        // The request starts on every onCreate, so a recreated activity fetches the order again.
        getMyOrderDetails(token,order_id)

    }

    /**
     * Shows the progress bar, then loads the order asynchronously; any status other than 200, and
     * transport failures, end with "Response Failed".
     */
    fun getMyOrderDetails(token : String?, order_id : String?){
        // The progress bar stays visible until one of the callback branches sets it to GONE.
        mBinding.progressBar.visibility = View.VISIBLE
        val retrofitClient = RetrofitClient()
        val retrofit = retrofitClient.getClient(this@OrderDetailActivity)
        // A new client and service are built for each call; retrofit!! throws if getClient returns
        // null.
        val mApiService = retrofit!!.create(ApiService::class.java)
        // The order id is turned into a string by concatenation, so a null id is sent as the text
        // "null".
        val call: Call<OrderDetailModel>? = mApiService.getMyOrderDetail(token!!,
            "application/json",""+order_id)
        call!!.enqueue(object : Callback<OrderDetailModel?> {
            override fun onResponse(call: Call<OrderDetailModel?>, response: Response<OrderDetailModel?>) {
                Log.e("TGED","CODE IS==> "+response.code())
                // Only 200 counts as success; every other code, including other 2xx codes, goes to
                // the "Response Failed" branch.
                if (response.code() == 200) {
                    val keyModel:OrderDetailModel? = response.body()
                    // With a 200 status but a null body, the progress bar is hidden and no message
                    // is shown.
                    if (keyModel != null) {
                        runOnUiThread {
                            // When success is false, the views keep their layout text and only the
                            // server message is shown.
                            if(keyModel.success!!){
                                mBinding.progressBar.visibility = View.GONE
                                // The ""+ prefix turns numbers or nulls into text, so a missing id
                                // shows as "null".
                                mBinding.orderId.setText(""+keyModel.data!!.order!!.id)
                                mBinding.orderStatus.setText(""+keyModel.data!!.order!!.orderStatus)
                                mBinding.orderPayment.setText(""+keyModel.data!!.order!!.paymentStatus)
                                mBinding.orderPMethod.setText(""+keyModel.data!!.order!!.paymentMethod)
                                // The currency suffix is appended as text; a grossTotal of
                                // "150.00" shows as "150.00 SAR".
                                mBinding.orderDetailGrandTotal.setText(keyModel.data!!.order!!.grossTotal+" SAR")
                                mBinding.orderDetailNetTotal.setText(keyModel.data!!.order!!.netTotal+" SAR")


                                order_items = keyModel.data!!.booking

                                // For displaying order items
                                mBinding.orderDetailsRecyclerView.layoutManager = LinearLayoutManager(this@OrderDetailActivity)
                                // The !! requires the response to contain a booking list; an empty
                                // list just shows no rows.
                                val dataSource: List<Booking> = order_items!!
                                // Each Booking is bound through OrderItemAdapterHolder; the
                                // listener's onClick is empty, so tapping a row does nothing.
                                val recyclerAdapter = RecyclerAdapter(
                                    dataSource,
                                    OrderItemAdapterHolder::class,
                                    object : RecyclerViewListener,
                                        BaseViewHolder.ItemListener {
                                        override fun onClick(view: View, position: Int) {

                                        }
                                    })
                                recyclerAdapter.notifyDataSetChanged()
                                mBinding.orderDetailsRecyclerView.adapter = recyclerAdapter


                                // The server message is shown on success too; a null message
                                // appears as "null".
                                val snackbar = Snackbar.make(
                                    mBinding.root, ""
                                            + keyModel.message, Snackbar.LENGTH_LONG
                                )
                                val sbView = snackbar.view
                                val sbTextView =
                                    sbView.findViewById<TextView>(R.id.snackbar_text)
                                if (sbTextView != null) {
                                    // textAlignment is applied only above API 16, while gravity
                                    // centers the text on every version.
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                                        sbTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                                    }
                                    sbTextView.gravity = Gravity.CENTER
                                }
                                snackbar.show()

                            }else{
                                mBinding.progressBar.visibility = View.GONE
                                val snackbar = Snackbar.make(
                                    mBinding.root, ""
                                            + keyModel.message, Snackbar.LENGTH_LONG
                                )
                                val sbView = snackbar.view
                                val sbTextView =
                                    sbView.findViewById<TextView>(R.id.snackbar_text)
                                if (sbTextView != null) {
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                                        sbTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                                    }
                                    sbTextView.gravity = Gravity.CENTER
                                }
                                snackbar.show()
                            }
                        }
                    }else{
                        mBinding.progressBar.visibility = View.GONE
                    }

                } else {
                    runOnUiThread {
                        mBinding.progressBar.visibility =  View.GONE
                        // The same fixed text is used for every non-200 status, so the user never
                        // sees the status code.
                        val snackbar = Snackbar.make(mBinding.root, "Response Failed", Snackbar.LENGTH_LONG)
                        val sbView = snackbar.view
                        val sbTextView = sbView.findViewById<TextView>(R.id.snackbar_text)
                        if (sbTextView != null) {
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                                sbTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                            }
                            sbTextView.gravity = Gravity.CENTER
                        }
                        snackbar.show()
                        // The error body is read here only for the log, and errorBody()!! throws
                        // if it is absent.
                        Log.e("TGED", response.errorBody()!!.string())
                    }
                }
            }

            // Retrofit calls this on network errors or when the request or response cannot be
            // processed.
            override fun onFailure(call: Call<OrderDetailModel?>, t: Throwable) {
                runOnUiThread {
                    mBinding.progressBar.visibility = View.GONE
                    val snackbar = Snackbar.make(mBinding.root, "Response Failed", Snackbar.LENGTH_LONG)
                    val sbView = snackbar.view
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

}
