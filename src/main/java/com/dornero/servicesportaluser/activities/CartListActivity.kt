/*
 * Shows the user's cart and lets items be removed. On creation it reads the stored API key,
 * fetches the cart over Retrofit, and fills the list and totals, or shows an empty-cart view
 * instead. Both network calls block touches on the window and show the progress bar until their
 * callback clears them on the UI thread. Deletions arrive as DeleteCart events on the EventBus,
 * which this screen only receives between onStart and onStop. A successful delete fetches the cart
 * again so that the rows and totals match the server.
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
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.jmaxime.adapter.RecyclerAdapter
import com.google.android.material.snackbar.Snackbar
import com.helper.showMessage
import com.model.CartModel
import com.model.Carts
import com.model.DeleteCart
import com.model.DeleteCartModel
import com.model.Finish
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.adapters.CartAdapterHolder
import com.dornero.servicesportaluser.application.BaseViewHolder
import com.dornero.servicesportaluser.databinding.ActivityCartListBinding
import com.dornero.servicesportaluser.helper.ApiService
import com.dornero.servicesportaluser.helper.RetrofitClient

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CartListActivity : AppCompatActivity() {

    /**
     * Set in onCreate before any request starts; every callback below reaches views through it.
     */
    private lateinit var binding: ActivityCartListBinding
    /**
     * Assigned in onCreate and then read with !!, so the event handlers depend on onCreate having
     * run. That holds because registration only happens in onStart.
     */
    var mSharedPreferences: SharedPreferences? = null
    /**
     * Authorization value in the form "Bearer " plus the stored api_key. It is rebuilt from
     * preferences before each request rather than kept from the first read.
     */
    var token: String? = null
    /**
     * Rows from the latest successful fetch; each success replaces this reference with the
     * response's own list.
     */
    private var allServicesList: ArrayList<Carts> = ArrayList()
    /**
     * Last fetched total as text, e.g. 150.0 becomes "150.0". It keeps its initial value until a
     * fetch succeeds, and checkout is sent whatever it holds at that moment.
     */
    var total = ""
    /**
     * ThreadMode.MAIN delivers on the main thread, so deleteCart can touch the window and views
     * directly. The id goes through toString, so a null event or id is sent as the text "null".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DeleteCart?) {
        token = "Bearer " + mSharedPreferences!!.getString("api_key", "")
        Log.v("TGED", "run")
        deleteCart(token, event?.id.toString())
        // Clears every sticky event on the default bus, not only those meant for this screen.
        EventBus.getDefault().removeAllStickyEvents()

    }
    /**
     * Closes the screen when another part of the app posts Finish; it also clears all sticky
     * events on the default bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Finish?) {
        Log.v("TGED", "gherwrwe")
        finish()
        EventBus.getDefault().removeAllStickyEvents()


    }

    /**
     * Registration follows the visible lifetime, so non-sticky events posted while this screen is
     * stopped are not delivered here.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding=ActivityCartListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mSharedPreferences = getSharedPreferences("preference", MODE_PRIVATE)
        token = "Bearer " + mSharedPreferences!!.getString("api_key", "")
        getCartList(token)
        binding.ivBack.setOnClickListener {
            finish()
        }
        // Passes the total under "total_value" and finishes this screen, so going back from
        // checkout does not return here.
        binding.btnProceedToCheckout.setOnClickListener {
            val i = Intent(this, CheckoutActivity::class.java)
            i.putExtra("total_value", total)
            startActivity(i)
            finish()
        }
    }

    /**
     * Fetches the cart and fills the screen. A success with items builds the adapter; a success
     * with no items shows the empty state; other outcomes only show a message.
     */
    private fun getCartList(token: String?) {
        // FLAG_NOT_TOUCHABLE makes the window ignore taps while the request runs; every callback
        // path clears it again.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        binding.progressBar.visibility = View.VISIBLE
        val retrofitClient = RetrofitClient()
        val api = retrofitClient.getClient(this)!!.create(ApiService::class.java)
        // token!! throws if null; both callers pass a string built from preferences.
        val call: Call<CartModel>? = api.getCarts(token!!)
        call!!.enqueue(object : Callback<CartModel?> {
            override fun onResponse(call: Call<CartModel?>, response: Response<CartModel?>) {
                val keyModel: CartModel? = response.body()
                // A null body (for example an error status) unblocks the screen, hides the spinner
                // and Proceed to Checkout, and shows "Response Failed".
                if (keyModel != null) {
                    runOnUiThread {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        // success!! throws if the response omits the field.
                        if (keyModel.success!!)
                        {

                            binding.progressBar.visibility = View.GONE
                            val linearLayoutManager = LinearLayoutManager(this@CartListActivity)
                            binding.recyclerview.setLayoutManager(linearLayoutManager)
                            // Empties the previous list object before the reference moves to the
                            // new response list.
                            allServicesList.clear()
                            allServicesList = keyModel.data!!.carts
                            // A subtotal of 100.0 is shown as "100.0 SAR"; the total uses the same
                            // format.
                            binding.tvSubTotlal.text = keyModel.data!!.subTotal.toString() + " SAR"
                            binding.tvtotal.text = keyModel.data!!.total.toString() + " SAR"
                            total=keyModel.data!!.total.toString()
                            // With zero items the checkout button is hidden, and "cart_HERE" is
                            // set to "0" with commit, which writes synchronously.
                            if (keyModel.data!!.carts.size==0)
                            {
                                binding.btnProceedToCheckout.visibility=View.GONE
                                mSharedPreferences!!.edit().putString("cart_HERE", "0").commit()

                            }
                            else
                            {
                                binding.btnProceedToCheckout.visibility=View.VISIBLE

                            }
                            // The adapter is only created when there are rows, so an empty cart
                            // keeps whatever adapter was set before.
                            if (keyModel.data!!.carts.size > 0) {

                                val adapter = RecyclerAdapter(
                                    allServicesList,
                                    CartAdapterHolder::class,
                                    object : BaseViewHolder.ItemListener {
                                        // Empty on purpose; tapping a row does nothing at this
                                        // level.
                                        override fun onClick(view: View, position: Int) {

                                        }

                                    })
                                binding.recyclerview.setAdapter(adapter)
                            }
                            else
                            {
                                // Empty-cart state: the totals card and the list are hidden and
                                // the no-cart view is shown.
                                binding.cardView.visibility= View.GONE
                                binding.recyclerview.visibility= View.GONE
                                binding.noCartAvail.visibility= View.VISIBLE

                            }





                        } else {
                            // Server answered with success false: the list is left as it was and a
                            // centred "Connection Error" snackbar is shown.
                            binding.progressBar.visibility = View.GONE
                            val sb= Snackbar.make(binding.root,"Connection Error",Snackbar.LENGTH_LONG)
                            val sbView = sb.view
                            // Centres the snackbar's message view if it can be found by its id;
                            // text alignment is only set above API level 16.
                            val textView = sbView.findViewById<TextView>(R.id.snackbar_text)
                            if (textView != null) {
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
                                    textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                                textView.gravity = Gravity.CENTER
                            }
                            sb.show()

                        }
                    }
                } else {

                    runOnUiThread {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        binding.progressBar.visibility = View.GONE
                        binding.btnProceedToCheckout.visibility = View.GONE
                        showMessage(binding.root, "Response Failed")
                    }

                }
            }

            // Network or conversion failure: the screen is unblocked and a centred "Response
            // Failed" snackbar is shown.
            override fun onFailure(call: Call<CartModel?>, t: Throwable) {

                runOnUiThread {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    binding.progressBar.visibility = View.GONE
                    val sb= Snackbar.make(binding.root,"Response Failed",Snackbar.LENGTH_LONG)
                    val sbView = sb.view
                    val textView = sbView.findViewById<TextView>(R.id.snackbar_text)
                    if (textView != null) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
                            textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                        textView.gravity = Gravity.CENTER
                    }
                    sb.show()

                }

            }

        })
    }

    /**
     * Deletes one cart entry by id. It blocks touches the same way as the cart fetch, and on
     * success reloads the cart.
     */
    fun deleteCart(token: String?, id: String) {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        binding.progressBar.visibility = View.VISIBLE
        val retrofitClient = RetrofitClient()
        val api = retrofitClient.getClient(this)!!.create(ApiService::class.java)
        // Both the token and the id are sent; token!! throws if no token was passed.
        val call: Call<DeleteCartModel>? = api.deleteCart(token!!, id)
        call!!.enqueue(object : Callback<DeleteCartModel?> {
            override fun onResponse(call: Call<DeleteCartModel?>, response: Response<DeleteCartModel?>) {
                val keyModel: DeleteCartModel? = response.body()
                if (keyModel != null) {
                    runOnUiThread {

                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        if (keyModel.success!!) {

                            binding.progressBar.visibility = View.GONE
                            // On success the server message appears twice, first as a toast and
                            // then as a snackbar.
                            Toast.makeText(this@CartListActivity, keyModel.message, Toast.LENGTH_LONG).show()
                            // Starting the reload sets the touch block and spinner again, so the
                            // screen stays blocked until the refreshed cart arrives.
                            getCartList(token)
                            // message!! requires a message whenever success is true.
                            val sb= Snackbar.make(binding.root,keyModel.message!!,Snackbar.LENGTH_LONG)
                            val sbView = sb.view
                            val textView = sbView.findViewById<TextView>(R.id.snackbar_text)
                            if (textView != null) {
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
                                    textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                                textView.gravity = Gravity.CENTER
                            }
                            sb.show()


                        } else {
                            // success false: shows a "fail" toast followed by a "Connection Error"
                            // snackbar, and the cart is not reloaded.
                            binding.progressBar.visibility = View.GONE
                            Toast.makeText(this@CartListActivity, "fail", Toast.LENGTH_LONG).show()
                            val sb= Snackbar.make(binding.root,"Connection Error",Snackbar.LENGTH_LONG)
                            val sbView = sb.view
                            val textView = sbView.findViewById<TextView>(R.id.snackbar_text)
                            if (textView != null) {
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
                                    textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                                textView.gravity = Gravity.CENTER
                            }
                            sb.show()

                        }
                    }
                } else {

                    // A null body only unblocks the screen and hides the spinner; no message is
                    // shown.
                    runOnUiThread {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        binding.progressBar.visibility = View.GONE
                    }

                }
            }

            // Same handling as a failed cart fetch: unblock the screen and show a centred
            // "Response Failed" snackbar.
            override fun onFailure(call: Call<DeleteCartModel?>, t: Throwable) {

                runOnUiThread {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    binding.progressBar.visibility = View.GONE
                    val sb= Snackbar.make(binding.root,"Response Failed",Snackbar.LENGTH_LONG)
                    val sbView = sb.view
                    val textView = sbView.findViewById<TextView>(R.id.snackbar_text)
                    if (textView != null) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
                            textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                        textView.gravity = Gravity.CENTER
                    }
                    sb.show()

                }

            }

        })
    }
}
