/*
 * Shows a list of past bookings in a RecyclerView and lets the user repeat one through a network
 * call. The bookings do not come through fragment arguments: newInstance posts them as a sticky
 * PreviousEvent on the default EventBus, and the list adapter is rebuilt when that event is
 * delivered after the fragment registers in onStart. A RepeatEvent received while registered calls
 * repeatBooking with the bearer token read in onCreateView. A successful reply posts a sticky
 * HitBookingAgain event. Both handlers touch mBinding, so they rely on onCreateView having run
 * before onStart registers the fragment.
 */
package com.dornero.servicesportaluser.fragments

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.jmaxime.adapter.RecyclerAdapter
import com.google.android.material.snackbar.Snackbar
import com.model.HitBookingAgain
import com.model.MyBookingModel
import com.model.PreviousBookings
import com.model.PreviousEvent
import com.model.RepeatEvent
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.adapters.MyPreviousBookingsAdapterHolder
import com.dornero.servicesportaluser.application.BaseViewHolder
import com.dornero.servicesportaluser.databinding.FragmentPreviousBinding
import com.dornero.servicesportaluser.helper.ApiService
import com.dornero.servicesportaluser.helper.RetrofitClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PreviousFragment : Fragment() {

    private lateinit var mBinding: FragmentPreviousBinding
    /**
     * Starts empty so that onCreateView can attach an adapter before any PreviousEvent arrives;
     * each event then replaces it with the event's list.
     */
    var previousBookings: ArrayList<PreviousBookings>? = ArrayList<PreviousBookings>()

    var mSharedPreferences: SharedPreferences? = null
    var token: String? = null


    companion object {
        fun newInstance(previousBookings: ArrayList<PreviousBookings>): PreviousFragment {
            val fragment = PreviousFragment()
            Log.e("TGED", "SIZEPREVIOUS=> " + previousBookings.size)
            // Posting sticky keeps this event on the bus after the call returns, so the fragment
            // created here still receives it when it registers later. A later newInstance call
            // replaces the stored event for every PreviousFragment that registers afterwards.
            EventBus.getDefault().postSticky(PreviousEvent(previousBookings))
            return fragment
        }
    }


    /**
     * Because it is sticky, this handler runs as soon as register is called in onStart if a
     * PreviousEvent is stored, and again on every later onStart, such as after returning from
     * another screen.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PreviousEvent?) {
        Log.e("TGED", "event previousBOOKINGs=> " + event!!.previousBookings.size)
        previousBookings = event.previousBookings

        // A new adapter is built on every event rather than updating the old one, so the list
        // shown is the latest event's list.
        var myPreviousBookingsAdapter = RecyclerAdapter(
            previousBookings!!,
            MyPreviousBookingsAdapterHolder::class,
            object : BaseViewHolder.ItemListener {
                override fun onClick(view: View, position: Int) {
                }
            })
        myPreviousBookingsAdapter.notifyDataSetChanged()
        mBinding.recyclerView.setAdapter(myPreviousBookingsAdapter)


    }

    /**
     * Not sticky: only RepeatEvents posted between onStart and onStop reach this fragment; events
     * posted while it is stopped are lost.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RepeatEvent?) {
        Log.e("TGED", "HERE IT IS REBOOK")
        repeat(event!!.bookingId)
    }

    fun repeat(booking_id: Int) {
        Log.e("TGED", "HERE IT IS   asdasdasdsd")

        repeatBooking(token!!, booking_id)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentPreviousBinding.inflate(inflater, container, false)


        mSharedPreferences = requireActivity().getSharedPreferences("preference", Context.MODE_PRIVATE)
        // The token is built once per view creation from the "api_key" entry of the "preference"
        // file, with the "Bearer " prefix already added, so repeatBooking passes it as is.
        token = "Bearer " + mSharedPreferences!!.getString("api_key", "")


        val llm = LinearLayoutManager(requireActivity())
        mBinding.recyclerView.setLayoutManager(llm)

        // On first creation this shows the empty list; if the view is recreated, it shows the list
        // from the last delivered event.
        var myPreviousBookingsAdapter = RecyclerAdapter(
            previousBookings!!,
            MyPreviousBookingsAdapterHolder::class,
            object : BaseViewHolder.ItemListener {
                override fun onClick(view: View, position: Int) {
                }
            })
        myPreviousBookingsAdapter.notifyDataSetChanged()
        mBinding.recyclerView.setAdapter(myPreviousBookingsAdapter)

        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with the unregister in onStop, so events reach the fragment only
        // while it is started; the two calls must stay balanced.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this);
    }

    fun repeatBooking(token: String, booking_id: Int) {
        // Each outcome below (success, unsuccessful reply, null body, failure) hides the progress
        // bar again.
        mBinding.progressBar.visibility = View.VISIBLE

        val client = RetrofitClient().getClient(requireActivity())
        val apiService = client!!.create(ApiService::class.java)
        val call: Call<MyBookingModel> =
            apiService.repeatBooking(token, "application/json", booking_id)

        // The request runs asynchronously. The callbacks go through activity?, so if the fragment
        // is no longer attached, the UI update is skipped.
        call.enqueue(object : Callback<MyBookingModel> {
            override fun onResponse(
                call: Call<MyBookingModel>,
                response: Response<MyBookingModel>
            ) {
                var keyModel = response.body()
                // Retrofit gives a null body for non-2xx responses; that branch only hides the
                // progress bar and shows no message.
                if (keyModel != null) {

                    activity?.runOnUiThread {
                        // A true success flag shows the server's own message. A false flag shows
                        // the fixed text "Connection Error".
                        if (keyModel.success!!) {
                            mBinding.progressBar.visibility = View.GONE

                            val snackbar = Snackbar
                                .make(
                                    mBinding.root,
                                    keyModel.message!!,
                                    Snackbar.LENGTH_LONG
                                )

                            val sbView = snackbar.view
                            val textView =
                                sbView.findViewById<TextView>(R.id.snackbar_text)
                            if (textView != null) {
                                // textAlignment only exists from API 17, the first level above
                                // JELLY_BEAN. Gravity is set on all levels, so older devices still
                                // get centred text.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                                    textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                                }
                                textView.gravity = Gravity.CENTER
                            }
                            snackbar.show()
                            Log.e("TGED", "BOOK API")
                            // The event is sticky, so a subscriber that registers after this point
                            // still receives it.
                            EventBus.getDefault().postSticky(HitBookingAgain())



                        } else {
                            mBinding.progressBar.visibility = View.GONE

                            val snackbar = Snackbar
                                .make(
                                    mBinding.root,
                                    "Connection Error",
                                    Snackbar.LENGTH_LONG
                                )

                            val sbView = snackbar.view
                            val textView =
                                sbView.findViewById<TextView>(R.id.snackbar_text)
                            if (textView != null) {
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                                    textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                                }
                                textView.gravity = Gravity.CENTER
                            }
                            snackbar.show()
                        }
                    }

                } else {
                    activity?.runOnUiThread {
                        mBinding.progressBar.visibility = View.GONE

                    }
                }

            }

            // Called when no HTTP response was obtained at all, as opposed to an error status,
            // which goes through onResponse with a null body.
            override fun onFailure(call: Call<MyBookingModel>, t: Throwable) {
                activity?.runOnUiThread {
                    mBinding.progressBar.visibility = View.GONE
                    val snackbar = Snackbar
                        .make(
                            mBinding.root,
                            "Response Failed",
                            Snackbar.LENGTH_LONG
                        )

                    val sbView = snackbar.view
                    val textView = sbView.findViewById<TextView>(R.id.snackbar_text)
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
