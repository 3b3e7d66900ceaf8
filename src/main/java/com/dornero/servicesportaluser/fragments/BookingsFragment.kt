/*
 * A booking form screen that loads the list of services into a spinner and then sends one booking
 * request built from the form fields. When the view is created, it reads a stored key from shared
 * preferences, turns it into a bearer token, fills the date field with today's date and requests
 * the services. Choosing a spinner row stores that service's id in serviceID, and the date picker
 * writes the chosen day back through cal into the date field. Each request blocks touches on the
 * window and shows the progress bar until its callback clears both, and results and errors appear
 * as centered snackbars.
 */
package com.dornero.servicesportaluser.fragments

import android.app.DatePickerDialog
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.model.GeneralModel
import com.model.GetServicesModel
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.adapters.ServicesAdapter
import com.dornero.servicesportaluser.databinding.FragmentBookingsBinding
import com.dornero.servicesportaluser.helper.ApiService
import com.dornero.servicesportaluser.helper.RetrofitClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Holds the form state between callbacks: the token built once per view, the selected service id
 * and the calendar behind the date picker.
 */
class BookingsFragment : Fragment() {
    private lateinit var mBinding: FragmentBookingsBinding
    lateinit var mSharedPreferences: SharedPreferences
    /**
     * Starts at 0 and keeps that value until the spinner's onItemSelected runs, so a booking sent
     * before any selection carries 0.
     */
    var serviceID: Int = 0
    /**
     * Set once in onCreateView, before any listener can fire, which the token!! uses depend on.
     */
    var token: String? = null
    /**
     * Created at construction with the current time, and rewritten by the date picker listener, so
     * reopening the picker starts from the last chosen day rather than today.
     */
    val cal: Calendar = Calendar.getInstance()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentBookingsBinding.inflate(inflater, container, false)
        mSharedPreferences = requireActivity().getSharedPreferences("preference", AppCompatActivity.MODE_PRIVATE)
        // When "api_key" is absent, the default "" yields the token "Bearer " with nothing after
        // it, and the requests are still sent with that header.
        token = "Bearer " + mSharedPreferences.getString("api_key", "")

        // The date field starts filled with today's date because the next button's check covers
        // only the seven text inputs, not tvDate.
        mBinding.tvDate.setText(getDate())
        // The reply arrives asynchronously, so the spinner is filled only after onCreateView has
        // returned and the listeners below are attached.
        getServices(token!!)

        // The picker's month is 0-based, the same as Calendar.MONTH, so it is stored unchanged:
        // picking the third month gives monthOfYear 2.
        val dateSetListener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            cal.set(Calendar.YEAR, year)
            cal.set(Calendar.MONTH, monthOfYear)
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            updateDateInView()
        }

        mBinding.tvDate.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View) {
                // The dialog opens on cal's day, which is today at first and the last picked day
                // after that.
                DatePickerDialog(requireActivity(), dateSetListener, cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH), cal[Calendar.DAY_OF_MONTH]).show()
            }
        })

        mBinding.btnNext.setOnClickListener {
            // isNotEmpty does not trim, so a field holding only spaces counts as filled; tvDate
            // and serviceID are not checked here.
            if (mBinding.etfname.text.toString().isNotEmpty() && mBinding.etlname.text.toString().isNotEmpty() &&
                            mBinding.etAddress.text.toString().isNotEmpty() && mBinding.etCompanyEmail.text.toString().isNotEmpty() &&
                            mBinding.etEmail.text.toString().isNotEmpty() && mBinding.etMobileNumber.text.toString().isNotEmpty() &&
                            mBinding.etMessage.text.toString().isNotEmpty()) {
                // The date is sent as the text shown in tvDate, which is always in yyyy-MM-dd form
                // whether getDate or updateDateInView wrote it.
                addBooking(token!!,
                                    mBinding.etfname.text.toString(),
                                    mBinding.etlname.text.toString(),
                                    mBinding.etEmail.text.toString(),
                                    mBinding.etCompanyEmail.text.toString(),
                                    mBinding.etMobileNumber.text.toString(),
                                    serviceID,
                                    mBinding.tvDate.text.toString(),
                                    mBinding.etAddress.text.toString(),
                                    mBinding.etMessage.text.toString())
            } else {
                val snackbar = Snackbar.make(mBinding.root, "Above Fields cannot be empty!", Snackbar.LENGTH_LONG)
                val sbView = snackbar.view
                // The snackbar's message TextView is looked up by id; if it is not found, the
                // snackbar is still shown, just with its default alignment.
                val sbTextView = sbView.findViewById<TextView?>(R.id.snackbar_text)
                if (sbTextView != null) {
                    // textAlignment is only available from API 17, so older versions skip it,
                    // while the gravity line below centers the text on every version.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                        sbTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    }
                    sbTextView.gravity = Gravity.CENTER
                }
                snackbar.show()
            }
        }
        return mBinding.root
    }

    /**
     * Fetches the services with the bearer token, then either fills the spinner and wires its
     * selection to serviceID or shows an error snackbar.
     */
    fun getServices(token: String) {
        // While this flag is set, the window ignores touches, so the form cannot be edited or
        // submitted during the request; every callback path below clears it again.
        requireActivity().window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        mBinding.progressBar.visibility = View.VISIBLE
        // A new client and service proxy are built on each call; if getClient returns null, the !!
        // throws a NullPointerException before any request is made.
        val retrofitClient = RetrofitClient()
        val retrofit = retrofitClient.getClient(requireActivity())
        val apiService = retrofit!!.create(ApiService::class.java)
        val call = apiService.getServices(token = token, accept = "application/json")
        call.enqueue(object : Callback<GetServicesModel> {
            override fun onResponse(call: Call<GetServicesModel>, response: Response<GetServicesModel>) {
                // Retrofit gives a null body for non-2xx replies, and in that case only the
                // loading state is undone, with no message shown.
                when (val keyModel = response.body()) {
                    null -> {
                        // Each callback is dropped if the fragment is detached by the time the
                        // reply arrives.
                        activity?.runOnUiThread(Runnable {
                            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                            mBinding.progressBar.visibility = View.GONE
                        })
                    }

                    else -> {
                        activity?.runOnUiThread(Runnable {
                            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                            // The touch block is cleared before this check, and success!! throws
                            // if the reply has no success value.
                            when (keyModel.success!!) {
                                true -> {
                                    mBinding.progressBar.visibility = View.GONE
                                    // The same keyModel.data list backs the spinner rows and the
                                    // position lookup below, so row positions and list indices
                                    // always line up.
                                    val servicesAdapter = ServicesAdapter(requireActivity(), 1, 1, keyModel.data)
                                    servicesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                                    mBinding.spServices.adapter = servicesAdapter

                                    mBinding.spServices.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                                        override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                                            // Uses the list captured in this closure, so a later
                                            // reload does not change which list an older listener
                                            // reads; a null entry or id throws here.
                                            serviceID = keyModel.data[position]!!.id!!
                                        }

                                        override fun onNothingSelected(parent: AdapterView<*>?) {
                                        }
                                    }
                                }

                                else -> {
                                    mBinding.progressBar.visibility = View.GONE
                                    val snackbar = Snackbar.make(mBinding.root, "Connection Error", Snackbar.LENGTH_LONG)
                                    val sbView = snackbar.view
                                    val sbTextView = sbView.findViewById<TextView?>(R.id.snackbar_text)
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
            }

            // Runs when no HTTP reply is obtained or the reply cannot be converted into the model;
            // the spinner is left empty and serviceID keeps its current value.
            override fun onFailure(call: Call<GetServicesModel>, t: Throwable) {
                activity?.runOnUiThread(Runnable {
                    requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    mBinding.progressBar.visibility = View.GONE
                    val snackbar = Snackbar.make(mBinding.root, "Response Failed", Snackbar.LENGTH_LONG)
                    val sbView = snackbar.view
                    val sbTextView = sbView.findViewById<TextView?>(R.id.snackbar_text)
                    if (sbTextView != null) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                            sbTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                        }
                        sbTextView.gravity = Gravity.CENTER
                    }
                    snackbar.show()
                })
            }
        })
    }

    /**
     * Posts one booking with the form values, then reports the outcome in a snackbar and clears
     * the text fields only on success.
     */
    fun addBooking(token: String, first_name: String, last_name: String, email: String, company_email: String, phone: String,
                   service_id: Int, date: String, address: String, message: String) {
        // Shows the loading state and blocks touches just as getServices does; the order of these
        // two steps makes no difference because both run before the request is queued.
        mBinding.progressBar.visibility = View.VISIBLE
        requireActivity().window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val retrofitClient = RetrofitClient()
        val retrofit = retrofitClient.getClient(requireActivity())
        val apiService = retrofit!!.create(ApiService::class.java)
        // Kotlin allows positional arguments after named ones only when the named ones sit in
        // their own positions, so token and accept must stay the first two parameters of
        // ApiService.addBooking. The rest bind purely by order, so their sequence here must match
        // that declaration.
        val call = apiService.addBooking(token = token, accept = "application/json", first_name, last_name, email, company_email, phone,
                                            service_id, address, date, message)
        call.enqueue(object : Callback<GeneralModel> {
            override fun onResponse(call: Call<GeneralModel>, response: Response<GeneralModel>) {
                // For a non-2xx reply, the loading state is undone and every field keeps its text,
                // so the user can resend without typing again.
                when (val keyModel = response.body()) {
                    null -> {
                        activity?.runOnUiThread(Runnable {
                            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                            mBinding.progressBar.visibility = View.GONE
                        })
                    }

                    else -> {
                        activity?.runOnUiThread(Runnable {
                            // Unlike getServices, this callback clears the touch block inside each
                            // branch instead of once before the check.
                            when (keyModel.success!!) {
                                true -> {
                                    requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                                    mBinding.progressBar.visibility = View.GONE
                                    // On success, the server's own message is shown, and message!!
                                    // throws if the reply lacks it.
                                    val snackbar = Snackbar.make(mBinding.root, keyModel.message!!, Snackbar.LENGTH_LONG)
                                    val sbView = snackbar.view
                                    val sbTextView = sbView.findViewById<TextView>(R.id.snackbar_text)
                                    if (sbTextView != null) {
                                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                                            sbTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                                        }
                                        sbTextView.gravity = Gravity.CENTER
                                    }
                                    snackbar.show()

                                    // Only the seven text inputs are cleared; tvDate, cal and the
                                    // spinner keep their values, so the next booking starts with
                                    // the same date and service.
                                    mBinding.etfname.text.clear()
                                    mBinding.etlname.text.clear()
                                    mBinding.etEmail.text.clear()
                                    mBinding.etCompanyEmail.text.clear()
                                    mBinding.etMobileNumber.text.clear()
                                    mBinding.etAddress.text.clear()
                                    mBinding.etMessage.text.clear()

                                }

                                else -> {
                                    // When success is false, a fixed "Connection Error" text is
                                    // shown instead of the server's message, and the fields are
                                    // kept.
                                    requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                                    mBinding.progressBar.visibility = View.GONE
                                    val snackbar = Snackbar.make(mBinding.root, "Connection Error", Snackbar.LENGTH_LONG)
                                    val sbView = snackbar.view
                                    val sbTextView = sbView.findViewById<TextView?>(R.id.snackbar_text)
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
            }

            override fun onFailure(call: Call<GeneralModel>, t: Throwable) {
                activity?.runOnUiThread(Runnable {
                    requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    mBinding.progressBar.visibility = View.GONE
                    val snackbar = Snackbar.make(mBinding.root, "Response Failed", Snackbar.LENGTH_LONG)
                    val sbView = snackbar.view
                    val sbTextView = sbView.findViewById<TextView?>(R.id.snackbar_text)
                    if (sbTextView != null) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                            sbTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                        }
                        sbTextView.gravity = Gravity.CENTER
                    }
                    snackbar.show()
                })
            }
        })
    }


    /**
     * Called by the date picker listener after cal is updated; it writes cal's day into the date
     * field.
     */
    private fun updateDateInView() {
        val myFormat = "yyyy-MM-dd"
        // Uses the same pattern as getDate, so the field has one format whether it came from the
        // default or the picker: month index 0 and day 9 render as ...-01-09, because MM is
        // 1-based and both MM and dd are zero-padded.
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        mBinding.tvDate.setText(sdf.format(cal.getTime()))
    }

    /**
     * Formats the current moment rather than cal; at startup both hold the same day, so the
     * initial field matches where the picker opens.
     */
    fun getDate(): String {
        // Locale.US, as in updateDateInView, so the digits stay ASCII.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return sdf.format(Date())
    }

}
