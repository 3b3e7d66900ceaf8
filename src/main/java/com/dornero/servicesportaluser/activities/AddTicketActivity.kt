/*
 * Lets the user write a support ticket (subject, a "Billing" or "Service" type, a message and an
 * optional picked image) and sends it to the server as a multipart form through Retrofit. onCreate
 * builds a Bearer token from the stored api_key, then listeners wires the back button, the image
 * picker, the type spinner and the submit button. The picker's result comes back in
 * onActivityResult, which fills imagesUriArrayList and shows it in a horizontal list. On submit,
 * addTicket turns each URI into a file part, blocks touches and shows a progress bar until a
 * callback clears them and shows the outcome; on success the screen closes.
 */
package com.dornero.servicesportaluser.activities

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.loader.content.CursorLoader
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.jmaxime.adapter.RecyclerAdapter
import com.google.android.material.snackbar.Snackbar
import com.helper.showMessage
import com.model.GeneralModel
import com.sangcomz.fishbun.FishBun
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.adapters.ImageAdapterHolder
import com.dornero.servicesportaluser.application.BaseViewHolder
import com.dornero.servicesportaluser.databinding.ActivityAddTicketBinding
import com.dornero.servicesportaluser.helper.ApiService
import com.dornero.servicesportaluser.helper.RetrofitClient
import java.io.File
import java.util.Calendar
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Acts as its own spinner listener, so each selection on spTypes updates selectedType through
 * onItemSelected.
 */
class AddTicketActivity : AppCompatActivity(), AdapterView.OnItemSelectedListener {
    private lateinit var mBinding: ActivityAddTicketBinding
    /**
     * Holds the file most recently added in addTicket's loop and is overwritten for each URI.
     */
    var files: File? = null
    /**
     * The same list backs the preview adapter and is read by addTicket, so a tap that removes a
     * preview also drops that image from the upload.
     */
    var imagesUriArrayList: ArrayList<Uri> = arrayListOf<Uri>()
    var mSharedPreferences: SharedPreferences? = null
    /**
     * Set once in onCreate before any click can happen, which is why the submit handler can pass
     * it with token!!.
     */
    var token: String? = null
    var service_id: String? = null
    val cal: Calendar = Calendar.getInstance()
    var ticketTypes: Array<String> = arrayOf("Billing", "Service")
    /**
     * Starts equal to the first entry of ticketTypes and is sent as the "type" form part.
     */
    var selectedType: String = "Billing"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityAddTicketBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mSharedPreferences = getSharedPreferences("preference", MODE_PRIVATE)
        // The "Bearer " prefix is added here so addTicket can pass the token to sendComplaint
        // unchanged.
        token = "Bearer " + mSharedPreferences!!.getString("api_key", "")
        // Must run after setContentView, because every listener reaches views through mBinding.
        listeners()

    }

    /**
     * Turns a picked image URI into a file path for the upload. It reads the DATA column of the
     * first row, and falls back to the URI's own path when the query returns no cursor, no row, no
     * DATA column or no value.
     */
    fun getRealPathFrom(contentURI: Uri): String {
        val result: String
        // A null projection asks for all columns, so DATA is found only if the provider exposes
        // it.
        val cursor: Cursor? = contentResolver.query(contentURI, null, null, null, null)
        if (cursor == null) {
            result = contentURI.getPath()!!;
        } else {
            try {
                // getColumnIndex returns -1 instead of throwing when DATA is absent, hence the idx
                // >= 0 check below.
                val idx: Int = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                result = (if (cursor.moveToFirst() && idx >= 0) cursor.getString(idx) else null) ?: contentURI.getPath()!!;
            } finally {
                // The finally block closes the cursor even when getString throws.
                cursor.close();
            }
        }

        return result;
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 is the request code given to startAlbumWithOnActivityResult in listeners. A
        // cancelled picker or any other request leaves the current list and preview as they are.
        if (requestCode == 100 && resultCode == RESULT_OK && null != data) {
            imagesUriArrayList = arrayListOf<Uri>()
            if (resultCode == Activity.RESULT_OK) {
                // The !! throws if the result intent carries no FishBun.INTENT_PATH list.
                imagesUriArrayList =
                    data.getParcelableArrayListExtra<Uri>(FishBun.INTENT_PATH)!!
            }

            // The layout manager and adapter are rebuilt on each result, so the preview always
            // shows the newly assigned list.
            mBinding.recyclerView.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            mBinding.recyclerView.adapter = RecyclerAdapter(
                imagesUriArrayList,
                ImageAdapterHolder::class,
                object : BaseViewHolder.ItemListener {
                    // Removes the tapped URI and redraws the whole list. The picker allows one
                    // image, so removing it sends the ticket with text parts only.
                    override fun onClick(view: View, position: Int) {
                        imagesUriArrayList.removeAt(position)
                        mBinding.recyclerView.adapter!!.notifyDataSetChanged()
                    }

                },
            )
        }

    }

    /**
     * Resolves the DATA column through a CursorLoader whose loadInBackground runs on the calling
     * thread. Unlike getRealPathFrom it has no fallback: getColumnIndexOrThrow throws when DATA is
     * missing.
     */
    private fun getRealPathFromURI(contentUri: Uri): String? {
        var path: String? = null
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        val loader = CursorLoader(this, contentUri, proj, null, null, null)
        val cursor: Cursor = loader.loadInBackground()!!
        val column_index: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        cursor.moveToFirst()
        path = cursor.getString(column_index)
        cursor.close()
        return path
    }

    fun listeners() {
        mBinding.ivBack.setOnClickListener {
            finish()
        }
        mBinding.addImage.setOnClickListener {

            // The picker offers the camera, limits selection to one image and returns its result
            // to onActivityResult with request code 100.
            FishBun.with(this)
                .setImageAdapter(GlideAdapter())
                .setCamera(true)
                .setMaxCount(1)
                .startAlbumWithOnActivityResult(100)

        }
        // The spinner reports its first item when the adapter is set, so selectedType stays
        // "Billing" unless the user picks "Service".
        mBinding.spTypes.onItemSelectedListener = this
        // Both the closed spinner and its dropdown rows use drop_down_layout.
        val typesAdapter = ArrayAdapter(this, R.layout.drop_down_layout, ticketTypes)
        typesAdapter.setDropDownViewResource(R.layout.drop_down_layout)
        mBinding.spTypes.adapter = typesAdapter
        mBinding.btnAddTicket.setOnClickListener {
            // isNotEmpty does not trim, so text made only of spaces passes this check.
            if (mBinding.tvSubject.text.toString()
                    .isNotEmpty() &&
                mBinding.tvMessage.text.toString().isNotEmpty()
            ) {
                addTicket(
                    mBinding.tvSubject.text.toString(),
                    selectedType,
                    mBinding.tvMessage.text.toString(),
                    token!!
                )
            } else {
                val snackbar =
                    Snackbar.make(
                        mBinding.root,
                        "Above Fields cannot be Empty!",
                        Snackbar.LENGTH_LONG
                    )

                val sbView = snackbar.view
                val textView =
                    sbView.findViewById<TextView>(R.id.snackbar_text)
                if (textView != null) {
                    // textAlignment exists only from API 17, the first level above JELLY_BEAN.
                    // Gravity still centres the text on older versions.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) textView.textAlignment =
                        View.TEXT_ALIGNMENT_CENTER

                    textView.gravity = Gravity.CENTER
                }
                snackbar.show()
            }
        }
    }

    /**
     * The item at position is one of the ticketTypes strings, so selectedType stays "Billing" or
     * "Service".
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        selectedType = parent!!.getItemAtPosition(position).toString()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        selectedType = "Billing"
    }

    /**
     * Adds three text parts and one "files[]" part for each URI in imagesUriArrayList, then sends
     * them asynchronously. Every callback branch clears the touch block and progress bar set at
     * the start.
     */
    fun addTicket(subject: String, type: String, message: String, token: String) {
        // Block touches while the request is in progress
        window
            .setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        mBinding.progressBar.visibility = View.VISIBLE
        // A new client is built for each submission and gets the activity as its context.
        val retrofitClient = RetrofitClient()
        val client: Retrofit? = retrofitClient.getClient(this)
        val apiService = client!!.create(ApiService::class.java)
        val builder = MultipartBody.Builder()
        // FORM sets the body's content type to multipart/form-data.
        builder.setType(MultipartBody.FORM)
        builder.addFormDataPart("subject", subject)
        builder.addFormDataPart("type", type)
        builder.addFormDataPart("message", message)
        // With an empty list the loop is skipped and only subject, type and message are sent.
        for (uri: Uri in imagesUriArrayList) {
            // OkHttp reads the file's contents when it writes the request body, not at this point.
            files = File(getRealPathFrom(uri))

            // Each file uses the same "files[]" part name, with File.getName as the filename sent
            // to the server.
            builder.addFormDataPart(
                "files[]", files!!.getName(),
                RequestBody.create(
                    MediaType.parse("multipart/form-data"),
                    files
                )
            )
            Log.e("TGED", "files.getName()files.getName(): " + files!!.getName())
        }
        Log.e("TGED", "requestBody: " + builder)
        val requestBody = builder.build()

        // The token and the "application/json" string are the first two arguments of
        // sendComplaint, followed by the form body.
        val call =
            apiService.sendComplaint(token, "application/json", requestBody)
        // On Android, Retrofit delivers these callbacks on the main thread, so the runOnUiThread
        // blocks below run immediately.
        call.enqueue(object : Callback<GeneralModel> {
            override fun onResponse(
                call: Call<GeneralModel>,
                response: Response<GeneralModel>
            ) {
                // Retrofit returns a null body for non-2xx responses. In that case the spinner and
                // touch block are cleared and "Response Failed" is shown.
                val addTicketRes = response.body()
                if (addTicketRes != null) {
                    runOnUiThread(Runnable {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        // The !! throws if the parsed body has no success value.
                        if (addTicketRes.success!!) {
                            mBinding.progressBar!!.setVisibility(View.GONE)
                            val snackbar =
                                Snackbar.make(
                                    mBinding.root,
                                    addTicketRes!!.message!!,
                                    Snackbar.LENGTH_LONG
                                )

                            val sbView = snackbar.view
                            val textView =
                                sbView.findViewById<TextView>(R.id.snackbar_text)
                            if (textView != null) {
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) textView.textAlignment =
                                    View.TEXT_ALIGNMENT_CENTER

                                textView.gravity = Gravity.CENTER
                            }
                            snackbar.show()
                            // Closes the screen right after queuing the success snackbar, which
                            // returns the user to the previous screen.
                            finish()
                        } else {
                            // The server answered with success false. Its message is not shown;
                            // the user sees "Connection Error" and the screen stays open so the
                            // ticket can be sent again.
                            mBinding.progressBar!!.setVisibility(View.GONE)
                            val snackbar =
                                Snackbar.make(
                                    mBinding.root,
                                    "Connection Error",
                                    Snackbar.LENGTH_LONG
                                )

                            val sbView = snackbar.view
                            val textView =
                                sbView.findViewById<TextView>(R.id.snackbar_text)
                            if (textView != null) {
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) textView.textAlignment =
                                    View.TEXT_ALIGNMENT_CENTER

                                textView.gravity = Gravity.CENTER
                            }
                            snackbar.show()
                        }
                    })

                } else {
                    runOnUiThread {
                        window
                            .clearFlags(
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            )
                        mBinding.progressBar!!.setVisibility(View.GONE)
                        showMessage(mBinding.root, "Response Failed")
                    }
                }
            }

            // Reached when the request cannot be completed, for example on a network error. The
            // screen stays open with the form intact.
            override fun onFailure(call: Call<GeneralModel>, t: Throwable) {
                runOnUiThread(Runnable {
                    window
                        .clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    mBinding.progressBar!!.setVisibility(View.GONE)
                    val snackbar =
                        Snackbar.make(
                            mBinding.root,
                            "Response Failed",
                            Snackbar.LENGTH_LONG
                        )

                    val sbView = snackbar.view
                    val textView =
                        sbView.findViewById<TextView>(R.id.snackbar_text)
                    if (textView != null) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) textView.textAlignment =
                            View.TEXT_ALIGNMENT_CENTER

                        textView.gravity = Gravity.CENTER
                    }
                    snackbar.show()
                })

            }

        })
    }
}
