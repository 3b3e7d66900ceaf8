/*
 * Loads the user's notifications from the server and shows them in a list. When the view is
 * created, the fragment reads a stored key from private preferences, prefixes it as a bearer token
 * and starts one asynchronous request. While the request runs, the activity window ignores touches
 * and a progress bar is shown. Every callback path clears that flag and hides the bar again. A
 * body whose success flag is true fills the recycler view; a false flag or a network failure shows
 * a centred snackbar; a missing body only restores the screen.
 */
package com.dornero.servicesportaluser.fragments

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.jmaxime.adapter.RecyclerAdapter
import com.google.android.material.snackbar.Snackbar
import com.model.NotificationModel
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.adapters.NotificationAdapterHolder
import com.dornero.servicesportaluser.application.BaseViewHolder
import com.dornero.servicesportaluser.databinding.FragmentNotificationsBinding
import com.dornero.servicesportaluser.helper.ApiService
import com.dornero.servicesportaluser.helper.RetrofitClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationsFragment : Fragment() {

    /**
     * Assigned in onCreateView before getNotifications runs, so the callbacks can reach the
     * progress bar, list and root view.
     */
    private lateinit var mBinding: FragmentNotificationsBinding
    lateinit var mSharedPreferences: SharedPreferences
    var token: String? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        mBinding = FragmentNotificationsBinding.inflate(inflater,container,false)

        mSharedPreferences = requireActivity().getSharedPreferences("preference", Context.MODE_PRIVATE)
        // The token is the literal "Bearer " followed by whatever is stored under api_key.
        token="Bearer "+mSharedPreferences.getString("api_key", "")
        // The request starts each time the view is created, so returning to this fragment fetches
        // the list again.
        getNotifications(token!!)
        return mBinding.root
    }



    fun getNotifications(token: String) {

        // Blocks touches on the whole activity window, not just this fragment, so every callback
        // branch must clear the flag or the screen stays frozen.
        requireActivity().window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )

        mBinding.progressBar.visibility = View.VISIBLE

        val retrofitClient = RetrofitClient()
        val retrofit = retrofitClient.getClient(requireActivity())

        val apiService = retrofit!!.create(ApiService::class.java)
        val call = apiService.getNotifications(token,"application/json")

        // enqueue returns at once; views change only inside the callbacks, each of which posts its
        // work to the UI thread through the activity.
        call.enqueue(object : Callback<NotificationModel> {
            override fun onFailure(call: Call<NotificationModel>, t: Throwable) {

                // A reply that arrives after the fragment is detached is dropped.
                activity?.runOnUiThread(Runnable {
                    requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    mBinding.progressBar.visibility = View.GONE
                    val responseSnack = Snackbar.make(mBinding.root, "Response Failed", Snackbar.LENGTH_LONG)
                    val snackbarView = responseSnack.view
                    val textView = snackbarView.findViewById<TextView>(R.id.snackbar_text)
                    if (null != textView) {
                        // Text alignment is set only above JELLY_BEAN; gravity alone centres the
                        // text on older devices.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                        textView.gravity = Gravity.CENTER
                    }
                    responseSnack.show()
                })
            }

            override fun onResponse(call: Call<NotificationModel>, response: Response<NotificationModel>) {

                // Retrofit gives a null body for a non-2xx status, so HTTP errors take the else
                // branch below.
                val keyModel = response.body()
                if (keyModel != null) {
                    activity?.runOnUiThread(Runnable {
                        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        // Only a true success flag shows the list; a false flag shows "Connection
                        // Error" even though the server answered.
                        if (keyModel.success!!) {
                            mBinding.progressBar.visibility = View.GONE
                            val layoutManager = LinearLayoutManager(requireActivity());
                            mBinding.recyclerview.layoutManager = layoutManager
                            // A new adapter is built from the returned data and the holder class
                            // on each load; the click listener is empty, so tapping a row has no
                            // effect.
                            val adapter = RecyclerAdapter(keyModel.data, NotificationAdapterHolder:: class, object:BaseViewHolder.ItemListener{
                                override fun onClick(view: View, position: Int) {

                                }
                            })
                            mBinding.recyclerview.adapter = adapter
                        }
                        else {
                            mBinding.progressBar.visibility = View.GONE
                            val responseSnack = Snackbar.make(mBinding.root, "Connection Error", Snackbar.LENGTH_LONG)
                            val snackbarView = responseSnack.view
                            val textView = snackbarView.findViewById<TextView>(R.id.snackbar_text)
                            if (null != textView) {
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                                textView.gravity = Gravity.CENTER
                            }

                            responseSnack.show()
                        }

                    })
                }
                else {
                    // For an error status or an empty body, the screen is unlocked and the bar
                    // hidden, but no message is shown.
                    activity?.runOnUiThread(Runnable {
                        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        mBinding.progressBar.visibility = View.GONE

                    })
                }
            }
        })
    }
}
