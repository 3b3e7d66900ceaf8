/*
 * Runs the settings screen: each row opens another activity, and the three CMS rows open the same
 * activity with different "key_string" extras. The logout row sends a logout request with a bearer
 * token read from the "preference" store. While the request runs, the window ignores touches and a
 * progress bar shows. When the server confirms, or answers 401, all stored preferences are wiped
 * and the app moves to LoginActivity, finishing the host activity. Any other outcome shows a
 * snackbar and leaves the session in place.
 */
package com.dornero.servicesportaluser.fragments

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.helper.showMessage
import com.model.GeneralModel
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.activities.BookingsActivity
import com.dornero.servicesportaluser.activities.CmsActivity
import com.dornero.servicesportaluser.activities.ComplaintsActivity
import com.dornero.servicesportaluser.activities.ContactActivity
import com.dornero.servicesportaluser.activities.LoginActivity
import com.dornero.servicesportaluser.activities.MyOrdersActivity
import com.dornero.servicesportaluser.activities.ProfileActivity
import com.dornero.servicesportaluser.databinding.FragmentSettingsBinding
import com.dornero.servicesportaluser.helper.ApiService
import com.dornero.servicesportaluser.helper.RetrofitClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SettingsFragment : Fragment() {
    private lateinit var mBinding: FragmentSettingsBinding
    /**
     * Set in onCreateView and used again in the logout callbacks, so logout must not run before
     * the view has been created.
     */
    var mSharedPreferences: SharedPreferences? = null
    var token: String? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentSettingsBinding.inflate(inflater, container, false)
        mSharedPreferences =
            requireActivity().getSharedPreferences("preference", Context.MODE_PRIVATE)
        // The token is read once, when the view is created. An api_key saved later is only picked
        // up when the view is created again.
        token = "Bearer " + mSharedPreferences!!.getString("api_key", "")
        mBinding.rvProfile.setOnClickListener {
            val i = Intent(requireActivity(), ProfileActivity::class.java)
            startActivity(i)
        }
        mBinding.rvTerms.setOnClickListener {
            val i = Intent(requireActivity(), CmsActivity::class.java)
            // The three CMS rows differ only in this extra, so CmsActivity receives exactly these
            // strings.
            i.putExtra("key_string", "Terms of Services")
            startActivity(i)
        }
        mBinding.rvPrivacy.setOnClickListener {
            val i = Intent(requireActivity(), CmsActivity::class.java)
            i.putExtra("key_string", "Privacy Policy")
            startActivity(i)
        }
        mBinding.rvAbout.setOnClickListener {
            val i = Intent(requireActivity(), CmsActivity::class.java)
            i.putExtra("key_string", "About Us")
            startActivity(i)
        }
        mBinding.rvContact.setOnClickListener {
            val i = Intent(requireActivity(), ContactActivity::class.java)
            startActivity(i)
        }
        mBinding.rlOrder.setOnClickListener {
            val i = Intent(requireActivity(), MyOrdersActivity::class.java)
            startActivity(i)
        }
        mBinding.rvBookings.setOnClickListener {
            val i = Intent(requireContext(),BookingsActivity::class.java)
            // Unlike the other rows, bookings and complaints add CLEAR_TOP and NEW_TASK. If the
            // target activity is already in the task, the activities above it are finished and
            // that instance is brought forward.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i)
        }

        mBinding.rvMyComplaints.setOnClickListener {
            val i = Intent(requireContext(),ComplaintsActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i)
        }


        mBinding.rvLogout.setOnClickListener {
            // The token was set in onCreateView before this listener could fire, so the non-null
            // assertion holds here.
            logout(token!!)
        }
        return mBinding.root
    }
    /**
     * Blocks input, shows progress and sends the logout call asynchronously. Every callback branch
     * clears the touch block and hides the progress bar.
     */
    fun logout(token: String) {
        // Making the window untouchable stops further taps, and so a second logout, while the
        // request is pending. Each callback path must clear this flag, or the screen stays frozen.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        mBinding.progressBar.visibility= View.VISIBLE
        val retrofitClient = RetrofitClient()
        // A new Retrofit client is built on every logout, and getClient is asserted non-null.
        val apiService = retrofitClient.getClient(requireActivity())!!.create(
            ApiService::class.java
        )
        val call = apiService.logout(token, "application/json")
        call.enqueue(object : Callback<GeneralModel> {
            override fun onResponse(
                call: Call<GeneralModel>, response: Response<GeneralModel>
            ) {
                // Retrofit returns a null body for non-2xx responses. A 401 means the session is
                // already gone on the server, so it is cleared here too; any other status shows
                // "Response Failed" and keeps the session.
                val keyModel = response.body()
                if (keyModel != null) {
                    // The safe call skips the UI work if the fragment has been detached by the
                    // time the reply arrives.
                    activity?.runOnUiThread {
                        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        // A missing success flag is handled like a successful logout
                        if (keyModel.success != false){
                            mBinding.progressBar.visibility= View.GONE
                            // On this path the body must carry a message; a null message throws
                            // here.
                            val snackbar: Snackbar = Snackbar.make(mBinding.root, keyModel.message!!, Snackbar.LENGTH_LONG)
                            val sbView = snackbar.view
                            val textView = sbView.findViewById<TextView>(R.id.snackbar_text)
                            if (textView != null) {
                                // textAlignment exists only above JELLY_BEAN (API 17 and later);
                                // gravity centres the text on every version.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) textView.textAlignment =
                                    View.TEXT_ALIGNMENT_CENTER
                                textView.gravity = Gravity.CENTER
                            }
                            snackbar.show()
                            // commit() writes synchronously and removes every key, not only
                            // api_key, before LoginActivity starts.
                            mSharedPreferences!!.edit().clear().commit()

                            val i = Intent(requireActivity(), LoginActivity::class.java)
                            startActivity(i)
                            // Finishing the host activity keeps the back button from returning to
                            // the logged-in screens.
                            requireActivity().finish()
                        } else {
                            mBinding.progressBar.visibility= View.GONE
                            // An explicit success of false keeps the preferences, so the user
                            // stays logged in and may retry.
                            val snackbar: Snackbar = Snackbar.make(mBinding.root, "Connection Error", Snackbar.LENGTH_LONG)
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
                } else {
                    activity?.runOnUiThread {
                        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        mBinding.progressBar.visibility= View.GONE
                        // A 401 reaches this branch with no body and gets the same wipe and
                        // redirect as a confirmed logout, minus the snackbar.
                        if (response.code() == 401) {
                            mSharedPreferences!!.edit().clear().commit()
                            startActivity(Intent(requireActivity(), LoginActivity::class.java))
                            requireActivity().finish()
                        } else {
                            showMessage(mBinding.root, "Response Failed")
                        }
                    }
                }
            }

            // Called when no HTTP response was obtained or the reply could not be converted to
            // GeneralModel. The stored session is kept.
            override fun onFailure(call: Call<GeneralModel>, t: Throwable) {
                activity?.runOnUiThread {
                    requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                    mBinding.progressBar.visibility= View.GONE
                    // Uses the same centred snackbar styling as the error branch in onResponse.
                    val snackbar: Snackbar = Snackbar.make(mBinding.root, "Response Failed", Snackbar.LENGTH_LONG)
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
        })
    }
}
