/*
 * Loads the user's bookings from the API and shows them as two tabs, active and previous. onCreate
 * reads the saved api_key from the "preference" shared preferences, prefixes "Bearer " and calls
 * getBookings. getBookings enqueues a Retrofit request and, when the body reports success, builds
 * a new TabAdapter holding an ActiveFragment and a PreviousFragment and links it to the ViewPager
 * and TabLayout. A sticky HitBookingAgain event on EventBus runs the same load again, but only
 * between onStart and onStop, while the activity is registered.
 */
package com.dornero.servicesportaluser.activities

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.helper.showMessage
import com.google.android.material.tabs.TabLayout
import com.model.HitBookingAgain
import com.model.MyBookingModel
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.databinding.ActivityBookingsBinding
import com.dornero.servicesportaluser.fragments.ActiveFragment
import com.dornero.servicesportaluser.fragments.PreviousFragment
import com.dornero.servicesportaluser.helper.ApiService
import com.dornero.servicesportaluser.helper.RetrofitClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BookingsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityBookingsBinding
    /**
     * Replaced with a new instance on every successful load, so it never holds fragments from an
     * earlier response.
     */
    private var adapter: TabAdapter? = null
    /**
     * Holds the full header value, "Bearer " plus the stored key.
     */
    var token: String? = null
    var mSharedPreferences: SharedPreferences? = null
    /** The request in flight, cancelled when the screen is destroyed. */
    private var call: Call<MyBookingModel>? = null

    /**
     * Being sticky, an event posted while this screen was stopped is delivered on the main thread
     * as soon as onStart registers again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: HitBookingAgain) {

        Log.e("TGED", "HITTING BOOKING AGAIN.....")
        // Rereads the key instead of reusing token, so a key saved since onCreate is the one sent.
        token = "Bearer " + mSharedPreferences!!.getString("api_key", "")
        getBookings(token!!)
        // Clears every sticky event on the default bus, not only HitBookingAgain, so the same
        // event does not cause another load on the next onStart.
        EventBus.getDefault().removeAllStickyEvents()
    }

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
        binding = ActivityBookingsBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // When api_key is absent, getString returns the empty default, so the header is just
        // "Bearer ".
        mSharedPreferences = this.getSharedPreferences("preference", Context.MODE_PRIVATE)
        token = "Bearer " + mSharedPreferences!!.getString("api_key", "")

        binding.ivBack.setOnClickListener {
            finish()
        }

        // Runs on each creation, including after a configuration change, so bookings are fetched
        // again rather than restored.
        getBookings(token!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels only the latest request, because each getBookings call overwrites call.
        call?.cancel()
    }

    fun getBookings(token: String)
    {
        binding.progressBar.visibility=View.VISIBLE;
        val retrofitClient = RetrofitClient()
        // A new Retrofit client and ApiService are built on every call, and a null client throws
        // here.
        val retrofit = retrofitClient.getClient(this)!!
        val apiService = retrofit.create<ApiService>(ApiService::class.java)
        call = apiService.getBookings(token,"application/json")
        call!!.enqueue(object : Callback<MyBookingModel?> {
            override fun onResponse(
                call: Call<MyBookingModel?>,
                response: Response<MyBookingModel?>
            ) {
                val keyModel = response.body()
                if (keyModel != null)
                {
                    // A null success flag throws; false shows a centred "Connection Error"
                    // snackbar instead of tabs.
                    if (keyModel.success!!)
                    {
                        binding.progressBar.visibility=View.GONE;
                        Log.e("TGED", "HERE IS VOOKINGS+ "+keyModel.data!!.activeBookings.size);

                        // Tabs follow addFragment order: index 0 is active bookings and index 1 is
                        // previous bookings.
                        adapter = TabAdapter(supportFragmentManager)

                        adapter!!.addFragment(
                            ActiveFragment.newInstance(
                                keyModel.data!!.activeBookings
                            ), "Active Bookings"
                        )
                        adapter!!.addFragment(
                            PreviousFragment.newInstance(
                                keyModel.data!!.previousBookings
                            ), "Previous Bookings"
                        )
                        adapter!!.notifyDataSetChanged()

                        // A limit of 2 keeps both pages alive, so switching tabs does not recreate
                        // either fragment.
                        binding.viewPager.setOffscreenPageLimit(2)
                        binding.viewPager.adapter = adapter

                        adapter!!.notifyDataSetChanged()
                        // Must come after the adapter is set, because setupWithViewPager creates
                        // one tab per adapter page and takes its titles from the adapter.
                        binding.tabLayout.setupWithViewPager(binding.viewPager)

                        // All three callbacks are empty, so tab switching relies only on the
                        // ViewPager link above.
                        binding.tabLayout.setOnTabSelectedListener(object :
                            TabLayout.OnTabSelectedListener {
                            override fun onTabSelected(tab: TabLayout.Tab) {
                            }

                            override fun onTabUnselected(tab: TabLayout.Tab) {}
                            override fun onTabReselected(tab: TabLayout.Tab) {}
                        })


                        // Child 0 of the TabLayout is the strip that holds one view per tab, and
                        // it has those views only after setupWithViewPager has run.
                        val tabs: ViewGroup = binding.tabLayout.getChildAt(0) as ViewGroup
                        for (i in 0 until binding.tabLayout.tabCount) {
                            val tab = tabs.getChildAt(i)
                            val layoutParams = tab.layoutParams as ViewGroup.MarginLayoutParams
                            // Sets a 20-pixel right margin on each tab, in raw pixels rather than
                            // dp, and requestLayout applies the change.
                            layoutParams.setMargins(0, 0, 20, 0)
                            tab.requestLayout()
                        }
                    }
                    else
                    {
                        binding.progressBar.visibility=View.GONE;
                        val snackbar = Snackbar.make(binding.root, "Connection Error", Snackbar.LENGTH_LONG)
                        val sbView = snackbar.view
                        val sbTextView: TextView? = sbView.findViewById(R.id.snackbar_text)
                        if (sbTextView != null) {
                            // textAlignment needs API 17 or higher, hence the check, while gravity
                            // is set on every version.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                                sbTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                            }
                            sbTextView.gravity = Gravity.CENTER
                        }
                        snackbar.show()

                    }
                }
                else
                {
                    // A null body, which Retrofit returns for non-2xx responses, hides the spinner
                    // and shows "Response Failed".
                    binding.progressBar.visibility=View.GONE;
                    showMessage(binding.root, "Response Failed")
                }

            }

            // Handles errors where no response arrives, including the cancel issued in onDestroy:
            // it hides the spinner and shows a centred "Response Failed" snackbar.
            override fun onFailure(
                call: Call<MyBookingModel?>,
                t: Throwable
            ) {
                binding.progressBar.visibility=View.GONE;
                val snackbar = Snackbar.make(binding.root, "Response Failed", Snackbar.LENGTH_LONG)
                val sbView = snackbar.view
                val sbTextView: TextView? = sbView.findViewById(R.id.snackbar_text)
                if (sbTextView != null) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                        sbTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    }
                    sbTextView.gravity = Gravity.CENTER
                }
                snackbar.show()
            }
        })
    }

}
