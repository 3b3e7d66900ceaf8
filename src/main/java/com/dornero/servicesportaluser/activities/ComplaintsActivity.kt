/*
 * Shows the signed-in user's complaints in a list, with buttons to go back and to add a ticket.
 * The saved API key is turned into a Bearer token, and getComplaints sends it with a bookings
 * request whose response carries the complaints. While the request runs, a progress bar shows and
 * the window ignores touches. Every callback path hides the bar and restores touch. On success,
 * each list row opens ComplaintDetailActivity with that complaint's id.
 */
package com.dornero.servicesportaluser.activities

import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.jmaxime.adapter.RecyclerAdapter
import com.android.jmaxime.adapter.RecyclerViewListener
import com.google.android.material.snackbar.Snackbar
import com.model.MyBookingModel
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.adapters.ComplaintsAdapterHolder
import com.dornero.servicesportaluser.application.BaseViewHolder
import com.dornero.servicesportaluser.databinding.ActivityComplaintsBinding
import com.dornero.servicesportaluser.helper.ApiService
import com.dornero.servicesportaluser.helper.RetrofitClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ComplaintsActivity : AppCompatActivity() {

    /**
     * View binding for the layout. It is set in onCreate before anything reads it, including the
     * callbacks in getComplaints.
     */
    private lateinit var binding: ActivityComplaintsBinding
    var mSharedPreferences: SharedPreferences? = null
    /**
     * Value of the Authorization header: "Bearer " followed by the stored api_key. It is rebuilt
     * in both onCreate and onResume.
     */
    var token: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityComplaintsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mSharedPreferences = getSharedPreferences("preference", MODE_PRIVATE)
        // The "preference" file and "api_key" key must match wherever the key is saved. Otherwise
        // the header carries no real key.
        token = "Bearer " + mSharedPreferences!!.getString("api_key", "")

        binding.ivBack.setOnClickListener {
            finish()
        }

        // Opens the ticket form. When the user comes back, onResume runs and reloads the list, so
        // a newly added ticket can appear.
        binding.tvAddTicket.setOnClickListener {
            val i = Intent(this, AddTicketActivity::class.java)
            startActivity(i)
        }

        getComplaints(token!!)
    }

    /**
     * onResume also runs after every return to this screen. Re-reading the key here means the
     * request uses whatever key is stored at that moment.
     */
    override fun onResume() {
        super.onResume()
        mSharedPreferences = getSharedPreferences("preference", MODE_PRIVATE)
        token = "Bearer " + mSharedPreferences!!.getString("api_key", "")
        getComplaints(token!!)

    }

    /**
     * Starts one asynchronous fetch and returns at once. All later UI work happens in the Retrofit
     * callbacks.
     */
    fun getComplaints(token: String) {
        binding.progressBar.visibility = View.VISIBLE
        // Blocks all touches on the window until a callback clears the flag. A callback path that
        // skipped clearFlags would leave the screen frozen.
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        val apiService =
            RetrofitClient().getClient(this)!!.create(ApiService::class.java)
        val call = apiService.getBookings(
            token,
            "application/json"
        )
        call.enqueue(object : Callback<MyBookingModel?> {
            override fun onResponse(
                call: Call<MyBookingModel?>,
                response: Response<MyBookingModel?>
            ) {
                // Retrofit gives a null body for non-2xx responses. That case falls through to the
                // last else, which only restores the UI and shows no message.
                val keyModel: MyBookingModel? = response.body()
                if (keyModel != null) {
                    // success is nullable and is force-unwrapped here, so the server must always
                    // send it.
                    if (keyModel.success!!) {
                        this@ComplaintsActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        binding.progressBar.visibility = View.GONE
                        val linearLayoutManager = LinearLayoutManager(this@ComplaintsActivity)
                        binding.recyclerview.layoutManager = linearLayoutManager
                        val mUserComplaintsList =
                            keyModel.data!!.userComplaints
                        val mItemListener: RecyclerViewListener = object : BaseViewHolder.ItemListener {
                            override fun onClick(view: View, position: Int) {
                                val i = Intent(
                                    this@ComplaintsActivity,
                                    ComplaintDetailActivity::class.java
                                )
                                // The id is turned into text by string concatenation, so
                                // ComplaintDetailActivity gets it as a String extra under
                                // "complaint_id". The list is read at the tapped position, which
                                // matches the row order the adapter shows.
                                i.putExtra(
                                    "complaint_id", "" + keyModel.data!!.userComplaints
                                        .get(position)
                                        .id
                                )
                                startActivity(i)
                            }
                        }
                        // The generic adapter binds each item of mUserComplaintsList with
                        // ComplaintsAdapterHolder and sends row clicks to mItemListener.
                        val recyclerAdapter =
                            RecyclerAdapter(
                                mUserComplaintsList,
                                ComplaintsAdapterHolder::class,
                                mItemListener
                            )
                        binding.recyclerview.adapter = recyclerAdapter
                    } else {
                        this@ComplaintsActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        binding.progressBar.visibility = View.GONE
                        val snackbar = Snackbar.make(
                            binding.root,
                            "Connection Error",
                            Snackbar.LENGTH_LONG
                        )
                        val sbView = snackbar.view
                        val textView = sbView.findViewById<TextView>(R.id.snackbar_text)
                        // The Snackbar text view is found by its library id so the message can be
                        // centred. textAlignment is set only above API 17, and gravity covers
                        // older versions.
                        if (textView != null) {
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) textView.textAlignment =
                                View.TEXT_ALIGNMENT_CENTER
                            textView.gravity = Gravity.CENTER
                        }
                        snackbar.show()
                    }
                } else {
                    this@ComplaintsActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    binding.progressBar.visibility = View.GONE
                }
            }

            // Called when the request could not complete, such as a network error. It unblocks the
            // UI and reports the failure.
            override fun onFailure(call: Call<MyBookingModel?>, t: Throwable) {
                binding.progressBar.visibility = View.GONE
                this@ComplaintsActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                val snackbar = Snackbar.make(binding.root, "Response Failed", Snackbar.LENGTH_LONG)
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
    }
}
