/*
 * Shows the user's active bookings in a list and lets them be cancelled through the server. The
 * booking list arrives as a sticky ActiveEvent posted by newInstance and is delivered once the
 * fragment registers with EventBus in onStart. A CancelEvent starts a cancel request, whose result
 * is shown in a centered Snackbar. A successful cancel posts HitBookingAgain for other
 * subscribers.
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
import com.model.ActiveBookings
import com.model.ActiveEvent
import com.model.CancelEvent
import com.model.HitBookingAgain
import com.model.MyBookingModel
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.adapters.MyBookingsAdapterHolder
import com.dornero.servicesportaluser.application.BaseViewHolder
import com.dornero.servicesportaluser.databinding.FragmentActiveBinding
import com.dornero.servicesportaluser.helper.ApiService
import com.dornero.servicesportaluser.helper.RetrofitClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActiveFragment : Fragment() {

    /**
     * Set in onCreateView; event handlers and callbacks touch it, so they must not run before the
     * view is created.
     */
    private lateinit var mBinding: FragmentActiveBinding

    var mSharedPreferences: SharedPreferences? = null
    var token: String? = null
    /**
     * Starts as an empty list so the adapter built in onCreateView has data before any ActiveEvent
     * arrives.
     */
    var activeBookings: ArrayList<ActiveBookings>? = ArrayList()

    companion object {

        // Returns a bare fragment with no arguments; the bookings travel separately as a sticky
        // event.
        fun newInstance(activeBooking: ArrayList<ActiveBookings>): ActiveFragment {
            val fragment = ActiveFragment()

            Log.e("TGED","ACTIVESIZE=> "+activeBooking.size)

            // Sticky, so the event is kept by EventBus and handed to this fragment when it
            // registers later in onStart.
            EventBus.getDefault().postSticky(ActiveEvent(activeBooking))

            return fragment
        }


    }

    /**
     * Because registration happens in onStart, after onCreateView, mBinding is already set when
     * this sticky event is delivered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ActiveEvent) {

        Log.e("TGED","event previousBOOKINGs=> "+event.activeBookings.size)

        // Replaces the list reference rather than copying into it, so the adapter below works on
        // the event's own list.
        activeBookings=event.activeBookings

        // A new adapter is built each time instead of updating the old one, so the list always
        // shows the latest event's bookings.
        mBinding.recyclerView.setAdapter(RecyclerAdapter(
            activeBookings!!,
            MyBookingsAdapterHolder::class,
            object : BaseViewHolder.ItemListener {
                override fun onClick(view: View, position: Int) {
                }
            }
        ).also { it.notifyDataSetChanged() })
    }

    /**
     * Delivered on the main thread, which cancelBooking needs because it changes views before
     * sending the request.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CancelEvent) {

        // Rebuilt from preferences on every cancel, so it reflects the key stored at that moment.
        token="Bearer "+mSharedPreferences!!.getString("api_key","")

        cancelBooking(token!!,event.booking_id)


    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The binding must be in place before the preferences and adapter setup below, which use
        // it.
        mBinding = FragmentActiveBinding.inflate(inflater, container, false)

        mSharedPreferences =
            requireActivity().getSharedPreferences("preference", Context.MODE_PRIVATE)

        token="Bearer "+mSharedPreferences!!.getString("api_key","")

        mBinding.recyclerView.layoutManager= LinearLayoutManager(requireActivity())

        // Initial adapter over the current list; a later ActiveEvent replaces it.
        mBinding.recyclerView.setAdapter(RecyclerAdapter(
            activeBookings!!,
            MyBookingsAdapterHolder::class,
            object : BaseViewHolder.ItemListener {
                override fun onClick(view: View, position: Int) {

                }
            }
        ).also { it.notifyDataSetChanged() })



        return mBinding.root
    }

    fun cancelBooking(token: String, booking_id: Int) {

        // Shown until a response, a null body or a failure hides it in one of the branches below.
        mBinding.progressBar.visibility= View.VISIBLE


        RetrofitClient().getClient(requireActivity())!!.create(
            ApiService::class.java).cancelBooking(
            token,
            "application/json",
            booking_id
        )
            .enqueue(object : Callback<MyBookingModel> {
                override fun onResponse(

                    call: Call<MyBookingModel>,
                    response: Response<MyBookingModel>
                ) {

                    // Retrofit gives a null body for non-2xx replies or an empty body; that case
                    // only hides the progress bar.
                    val keyModel = response.body()

                    if(keyModel!=null) {

                        // runOnUiThread runs at once when already on the main thread, so the view
                        // updates stay on it whichever thread delivers the callback.
                        // The reply is dropped if the fragment is detached by the time it
                        // arrives.
                        activity?.runOnUiThread {

                            // Only a true success flag counts as a cancelled booking; false shows
                            // a fixed error text instead of the server message.
                            if (keyModel.success!!) {
                                mBinding.progressBar.visibility = View.GONE

                                var snackbar =
                                    Snackbar.make(mBinding.root, keyModel.message!!,
                                        Snackbar.LENGTH_LONG)

                                var sbView: View = snackbar.getView()

                                var sbTextView: TextView? =
                                    sbView.findViewById(R.id.snackbar_text)

                                sbTextView?.apply {

                                    // setTextAlignment exists only on API levels above JELLY_BEAN,
                                    // so older devices use gravity alone.
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                                        sbTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
                                    }

                                    sbTextView.setGravity(Gravity.CENTER)

                                }
                                snackbar.show()

                                Log.e("TGED","BOOK API")

                                // Sticky, so a subscriber that registers later still gets the
                                // signal that bookings have changed.
                                EventBus.getDefault().postSticky(HitBookingAgain())


                            } else {

                                mBinding.progressBar.visibility = View.GONE

                                // Shown whenever the server answers with success false, whatever
                                // its message says.
                                var snackbar = Snackbar.make(mBinding.root, "Connection Error",
                                    Snackbar.LENGTH_LONG)
                                var sbView: View = snackbar.getView()
                                var sbTextView: TextView? =
                                    sbView.findViewById(R.id.snackbar_text)
                                sbTextView?.apply {

                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                                        sbTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
                                    }

                                    sbTextView.setGravity(Gravity.CENTER)

                                }
                                snackbar.show()


                            }
                        }


                    }
                    else {
                        // No message here, only the spinner is cleared.
                        activity?.runOnUiThread {
                            mBinding.progressBar.visibility = View.GONE

                        }

                    }

                }

                // Runs on network or conversion errors, where no response object exists.
                override fun onFailure(call: Call<MyBookingModel>, t: Throwable) {
                    activity?.runOnUiThread {

                        mBinding.progressBar.visibility = View.GONE
                        var snackbar = Snackbar.make(mBinding.root, "Response Failed",
                            Snackbar.LENGTH_LONG)
                        var sbView: View = snackbar.getView()
                        var sbTextView: TextView? =
                            sbView.findViewById(R.id.snackbar_text)
                        sbTextView?.apply {

                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                                sbTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
                            }

                            sbTextView.setGravity(Gravity.CENTER)

                        }
                        snackbar.show()


                    }

                }

            })
    }


    override fun onStart() {

        super.onStart()

        // Delivers any pending sticky ActiveEvent or CancelEvent right away, on the main thread.
        EventBus.getDefault().register(this)

    }

    override fun onStop() {

        super.onStop()

        // Stops delivery while the fragment is not visible; sticky events stay with EventBus and
        // are delivered again at the next onStart.
        EventBus.getDefault().unregister(this)


    }


}
