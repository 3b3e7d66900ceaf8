/*
 * Books one service. The service id and name come from the launching intent, and a bearer token is
 * built from shared preferences. The screen starts with today's date and the current time, which
 * the user can change with pickers, and lets the user attach one image through FishBun. On submit,
 * bookService packs the shown fields, the prices and any picked images into a multipart form and
 * posts it through Retrofit. Touch input stays blocked until the callback runs. A successful reply
 * sets the "cart_HERE" preference and closes the screen.
 */
package com.dornero.servicesportaluser.activities

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.jmaxime.adapter.RecyclerAdapter
import com.google.android.material.snackbar.Snackbar
import com.helper.showMessage
import com.model.BookModel
import com.sangcomz.fishbun.FishBun
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.adapters.ImageAdapterHolder
import com.dornero.servicesportaluser.application.BaseViewHolder
import com.dornero.servicesportaluser.databinding.ActivityBookServiceBinding
import com.dornero.servicesportaluser.helper.ApiService
import com.dornero.servicesportaluser.helper.RetrofitClient
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BookServiceActivity : AppCompatActivity() {

    /**
     * Read from the "service_id" extra; it must be present and numeric, because the book button
     * converts it with toInt.
     */
    var service_id: String? = null
    var service_name: String? = null
    var mSharedPreferences: SharedPreferences? = null
    private lateinit var mBinding: ActivityBookServiceBinding
    /**
     * Replaced by each picker result and shrunk when the user taps a thumbnail; bookService
     * uploads every Uri left in it as a "files[]" part.
     */
    var imagesUriArrayList: ArrayList<Uri> = ArrayList()
    /**
     * Holds the last File built in the upload loop; it is read only inside that loop.
     */
    var files: File? = null
    /**
     * Kept across date dialogs, so the date picker reopens on the last chosen date instead of
     * today. The time picker uses its own local Calendar.
     */
    val cal = Calendar.getInstance()
    /**
     * Sent unchanged with every booking request; it is built once in onCreate.
     */
    var token: String? = null
    /**
     * The three price fields are filled in listeners() from intent extras. A missing extra becomes
     * the text "null", because Kotlin's toString on null returns "null".
     */
    var price: String = ""
    var offer_price: String = ""
    var offer_percentage: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding= ActivityBookServiceBinding.inflate(layoutInflater)
        val view: View = mBinding.root
        setContentView(view)

        mSharedPreferences =
            getSharedPreferences("preference", Context.MODE_PRIVATE)

        val i: Intent = getIntent()
        service_id = i.getStringExtra("service_id")
        service_name = i.getStringExtra("service_name")

        // The "api_key" preference is read once here, so a key stored later has no effect until
        // the activity is recreated.
        token="Bearer "  + mSharedPreferences!!.getString("api_key", "")

        // String concatenation turns a missing name into the visible text "null" instead of
        // failing.
        mBinding.tvText.text=""+service_name


        // Must run after the binding is inflated, because every listener and the price display use
        // mBinding.
        listeners()
    }

    /**
     * Resolves a content Uri to a file path through the DATA column of the first row. If the
     * resolver returns no cursor, no row, no DATA column or no value, it falls back to the Uri's
     * own path.
     */
    fun getRealPathFrom(contentURI: Uri): String {

        var result: String
        val cursor = contentResolver.query(contentURI, null, null, null, null)
        if (cursor == null) {
            result = contentURI.path!!
        } else {
            try {
                val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                result = (if (cursor.moveToFirst() && idx >= 0) cursor.getString(idx) else null) ?: contentURI.path!!
            } finally {
                // The finally block closes the cursor even when getString throws.
                cursor.close()
            }
        }
        return result
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 matches the request code passed to startAlbumWithOnActivityResult in listeners(). A
        // cancelled picker leaves the previous selection and adapter in place.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            imagesUriArrayList = ArrayList()
            if (resultCode == RESULT_OK) {
                // The picker's list replaces any earlier selection, so each pick starts the
                // attachment set over. The !! throws if the extra is absent.
                imagesUriArrayList = data.getParcelableArrayListExtra<Uri>(FishBun.INTENT_PATH)!!
            }

            mBinding.recyclerView.layoutManager =
                LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)



            val adapter = RecyclerAdapter(
                imagesUriArrayList,
                ImageAdapterHolder::class,
                object : BaseViewHolder.ItemListener {
                    override fun onClick(view: View, position: Int) {

                        // Removing from the field list means bookService will no longer upload
                        // this image; the adapter is then told to redraw.
                        imagesUriArrayList.removeAt(position)
                        mBinding.recyclerView.adapter!!.notifyDataSetChanged()


                    }
                })
            mBinding.recyclerView.adapter = adapter
        }
    }


    fun listeners() {

        // The initial text uses the same patterns as the pickers, so the request carries one
        // format whether or not the user changes the values.
        mBinding.tvTime.text=getTime()

        mBinding.tvDate.text=getDate()

        mBinding.ivBack.setOnClickListener{
            finish()
        }

        mBinding.addImage.setOnClickListener{
            // One image at most, the camera is allowed, and the result comes back to
            // onActivityResult under code 100.
            FishBun.with(this)
                .setImageAdapter(GlideAdapter())
                .setCamera(true)
                .setMaxCount(1)
                .startAlbumWithOnActivityResult(100)
        }

        // Writes into the shared cal and then redraws the date text from it, so the field and the
        // next dialog agree.
        val dateSetListener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            cal.set(Calendar.YEAR, year)
            cal.set(Calendar.MONTH, monthOfYear)
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            updateDateInView()
        }

        mBinding.tvDate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val dialog = DatePickerDialog(this@BookServiceActivity, dateSetListener, cal
                    .get(Calendar.YEAR), cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH))
                dialog.show()
            }
        })

        //set time
        mBinding.tvTime.setOnClickListener {
            // This local Calendar shadows the field, so each time dialog opens at the current time
            // rather than at the last pick.
            val cal = Calendar.getInstance()
            val timeSetListener = TimePickerDialog.OnTimeSetListener { timePicker, hour, minute ->
                cal[Calendar.HOUR_OF_DAY] = hour
                cal[Calendar.MINUTE] = minute
                // Formats in twelve-hour style with a marker, so hour 14 and minute 5 show as
                // "02:05 PM". The false argument below also makes the dialog twelve-hour.
                mBinding.tvTime!!.text = SimpleDateFormat("hh:mm a", Locale.US).format(cal.time)
            }
            TimePickerDialog(
                this,
                timeSetListener,
                cal[Calendar.HOUR_OF_DAY],
                cal[Calendar.MINUTE],
                false
            ).show()
        }

        //calling book service api
        mBinding.btnBookNow.setOnClickListener {

            // Reads the displayed texts, not the calendars, so unchanged fields submit the
            // defaults set at the top of this method.
            val time: String=mBinding.tvTime.text.toString()
            val date: String=mBinding.tvDate.text.toString()
            val message: String=mBinding.tvDescription.text.toString()
            val service_id_int=service_id!!.toInt()
            bookService(time,date,message,service_id_int,token!!)


        }

        // Extras are keyed "prizee", "offer_prizee" and "offerr". offer_percentage is only logged.
        price=intent.getStringExtra("prizee").toString()
        offer_price =intent.getStringExtra("offer_prizee").toString()
        offer_percentage=intent.getStringExtra("offerr").toString()

        Log.e("TGED","price=> "+price)
        Log.e("TGED","offer_price=> "+offer_price)
        Log.e("TGED","offer_percentage=> "+offer_percentage)

        // A missing offer extra yields "null" and hides the offer view. With price "100" and
        // offer_price "80", the else branch shows "100 SAR" struck through and "80 SAR" beside it.
        if (offer_price.contains("null")){

            mBinding.tvPrice.text = price + " SAR"
            mBinding.tvOffferPrice.visibility = View.GONE

        }
        else{

            // The or keeps the existing paint flags and adds strike-through on top of them.
            mBinding.tvPrice.setPaintFlags(mBinding.tvPrice.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)

            mBinding.tvPrice.text = price + " SAR"
            mBinding.tvOffferPrice.text = offer_price + " SAR"

        }

    }

    /**
     * getDate and getTime format the current moment in Locale.US, so digits and the AM/PM marker
     * stay Latin whatever the device language.
     */
    fun getDate(): String? {

        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return sdf.format(Date())
    }

    fun getTime(): String? {
        val sdf = SimpleDateFormat("hh:mm a", Locale.US)
        return sdf.format(Date())
    }



    /**
     * Uses the same pattern as getDate, so a picked date replaces the default in the same shape.
     */
    private fun updateDateInView() {
        val myFormat = "yyyy-MM-dd"
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        mBinding.tvDate!!.setText(sdf.format(cal.time))
    }



    fun bookService(time:String,date:String,message:String,service_id:Int,token: String){
        // Blocks all touches on the window until one of the callback branches clears the flag, so
        // the form cannot be edited or sent twice while the request runs.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )

        mBinding.progressBar.visibility = View.VISIBLE

        val retrofitClient = RetrofitClient()
        val apiInterface = retrofitClient.getClient(this)!!.create(ApiService::class.java)

        val requestBuilder = MultipartBody.Builder()
        requestBuilder.setType(MultipartBody.FORM)

        Log.v("TGED","cat id  ==>"+mSharedPreferences!!.getString("cat_id", ""))
        Log.v("TGED","service id  ==>"+service_id)

        requestBuilder.addFormDataPart(
            "time",
            time
        )

        requestBuilder.addFormDataPart(
            "date",
            date
        )
        requestBuilder.addFormDataPart(
            "message",
            message

        )
        requestBuilder.addFormDataPart(
            "service_id",
            service_id.toString()
        )


        // Uses the "cat_id" preference written elsewhere; if it is not stored, the part is sent as
        // an empty string.
        requestBuilder.addFormDataPart(
            "category_id",
            mSharedPreferences!!.getString("cat_id", "")!!
        )
        //adding price

        requestBuilder.addFormDataPart(
            "price",
            price
        )
        // Mirrors the display rule in listeners(), so "offer_price" is sent only when an offer was
        // shown.
        if(!offer_price.contains("null")){
            requestBuilder.addFormDataPart(
                "offer_price",
                offer_price
            )
        }



        for (filePath in imagesUriArrayList) {
            // Each content Uri is resolved to a file path; the part takes that file's name as its
            // filename.
            val file = File(getRealPathFrom(filePath))
            files = file
            val requestFile = RequestBody.create(
                MediaType.parse("multipart/form-data"),
                files
            )

            requestBuilder.addFormDataPart(
                "files[]",
                file.name,
                requestFile
            )
            Log.e("TGED","files.getName()files.getName(): "+ files!!.name)
        }

        Log.e("TGED","requestBody: "+ requestBuilder)


        // Building freezes the parts added above; later changes to imagesUriArrayList do not reach
        // this request.
        val requestBody = requestBuilder.build()

        val call = apiInterface.addtoCart(
            token,
            "application/json",
            requestBody
        )

        call.enqueue(object : Callback<BookModel> {
            override fun onResponse(call: Call<BookModel>, response: Response<BookModel>) {
                val keyModel = response.body()
                // Retrofit gives a null body for non-2xx replies or an empty payload, and that
                // case goes to the generic "Response Failed" message.
                if (keyModel != null) {

                    runOnUiThread {
                        // The touch block is cleared before the success check, so input comes back
                        // even if success or message is null and the !! throws.
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                        if (keyModel.success!!) {

                            mBinding.progressBar.visibility = View.GONE
                            // commit writes synchronously, so the flag is stored before finish()
                            // closes the screen.
                            mSharedPreferences!!.edit().putString("cart_HERE", "1").commit()
                            val snackbar =
                                Snackbar.make(mBinding.root, keyModel.message!!, Snackbar.LENGTH_LONG)
                            val sbView = snackbar.view
                            val textView = sbView.findViewById<TextView>(R.id.snackbar_text)
                            if (textView != null) {
                                // textAlignment exists only from API 17, which is why the check
                                // uses a level above JELLY_BEAN; gravity covers older devices.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {

                                    textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                                }
                                textView.gravity = Gravity.CENTER
                            }
                            snackbar.show()
                            // The snackbar goes with this screen, so the message is also shown as a toast.
                            Toast.makeText(this@BookServiceActivity, keyModel.message, Toast.LENGTH_LONG).show()

                            // Ends the screen only on success; the other branches leave it open
                            // with its inputs kept, so the user can try again.
                            finish()



                        } else {

                            // A server-side rejection still carries a message, which is shown in
                            // place of the generic text.
                            mBinding.progressBar.visibility = View.GONE

                            val snackbar =
                                Snackbar.make(mBinding.root, keyModel.message!!, Snackbar.LENGTH_LONG)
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

                } else {

                    runOnUiThread {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        mBinding.progressBar.visibility = View.GONE
                        showMessage(mBinding.root, "Response Failed")

                    }

                }

            }

            // Called when no HTTP reply arrives or the reply cannot be converted; the screen stays
            // open with its inputs kept.
            override fun onFailure(call: Call<BookModel>, t: Throwable) {

                runOnUiThread {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    mBinding.progressBar.visibility = View.GONE
                    val snackbar =
                        Snackbar.make(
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
