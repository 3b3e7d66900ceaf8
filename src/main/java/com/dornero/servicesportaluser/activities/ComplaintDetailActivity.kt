/*
 * Shows the message thread of one complaint and lets the user post a new message to it. onCreate
 * builds a Bearer token from the key saved in shared preferences and reads the complaint id from
 * the launching intent, then calls getComplaintDetails. That call fetches the thread and installs
 * a fresh chatAdapter on the RecyclerView. Sending goes through userSendMessage, which on success
 * takes the complaint id from the reply and fetches the whole thread again, so the list is rebuilt
 * rather than appended to. Both requests make the window ignore touches and show the progress bar
 * until their callback runs.
 */
package com.dornero.servicesportaluser.activities

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.model.ComplaintDetailModel
import com.model.MessageData as Messages
import com.model.SendMessageModel
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.databinding.ActivityComplaintDetailBinding
import com.dornero.servicesportaluser.helper.ApiService
import com.dornero.servicesportaluser.helper.RetrofitClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class ComplaintDetailActivity : AppCompatActivity() {
    private lateinit var binding: ActivityComplaintDetailBinding
    /**
     * Opened in onCreate and read once there for the key that becomes the token.
     */
    var mSharedPreferences: SharedPreferences? = null
    /**
     * The string "Bearer " followed by the stored key, sent as the authorization argument of both
     * requests.
     */
    var token: String? = null
    /**
     * Kept as the raw string from the intent and turned into an Int with toInt() before each
     * request, so the intent must carry a numeric "complaint_id" extra. A successful send
     * overwrites it with the id returned by the server.
     */
    var complaint_id: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityComplaintDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ivBack.setOnClickListener {
            finish()
        }

        mSharedPreferences = getSharedPreferences("preference", MODE_PRIVATE)
        token = "Bearer " + mSharedPreferences!!.getString("api_key", "")
        complaint_id = intent.getStringExtra("complaint_id").toString()

        binding.ivBack.setOnClickListener {
            finish()
        }

        // First load of the thread, run as soon as the token and id are known.
        getComplaintDetails(token!!, complaint_id.toInt())

        binding.tvSend.setOnClickListener {
            // Only a zero-length field is rejected here; text made only of spaces still goes to
            // userSendMessage.
            if (binding.etSendComplaint.text.toString().length == 0){
                val snackbar = Snackbar
                    .make(binding.root, "Complaint cannot be Empty", Snackbar.LENGTH_LONG)
                val sbView: View = snackbar.getView()
                val sbTextView = sbView.findViewById<TextView>(R.id.snackbar_text)
                if (sbTextView != null) {
                    // textAlignment needs API 17, one above JELLY_BEAN, so it is set only there;
                    // gravity is set on every version so older devices still centre the text.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                        sbTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    }
                    sbTextView.gravity = Gravity.CENTER
                }
                snackbar.show()
            } else {
                userSendMessage(token!!, complaint_id.toInt(),  binding.etSendComplaint.text.toString())
            }

        }
    }

    /**
     * One row layout holds both a received bubble and a sent bubble, and onBindViewHolder shows
     * exactly one of them per message.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val sentMsgTV : TextView = itemView.findViewById(R.id.sentMsgTV)
        val recieveRL : LinearLayout = itemView.findViewById(R.id.recieveRL)
        val sendRL : LinearLayout = itemView.findViewById(R.id.sendRL)
        val recievedMsgTV : TextView = itemView.findViewById(R.id.recievedMsgTV)
        val recievedMsgTimeTV : TextView = itemView.findViewById(R.id.recievedMsgTimeTV)
        val sendMsgTimeTV : TextView = itemView.findViewById(R.id.sendMsgTimeTV)

        /**
         * getComplaintDetails supplies an implementation with an empty body when it builds the
         * adapter.
         */
        interface Listener{
            fun getSelectedOrderList(list: ArrayList<String>)
        }

    }

    /**
     * Binds the messages list passed in at construction; the list is not changed afterwards, and a
     * reload installs a new adapter.
     */
    class chatAdapter(
        val items: List<Messages>,
        val context: Context,
        private val listener: ViewHolder.Listener
    ) : RecyclerView.Adapter<ViewHolder>() {

        var selectedItems = ArrayList<String>()
        var selectedList = ArrayList<String>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.adapter_chat, parent, false))
        }

        /**
         * userType must be non-null or the !! throws. "admin" messages go to the received side and
         * "user" messages to the sent side. Any other value changes no views, so a recycled row
         * keeps what it showed for its previous item.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
             var type = items[position].userType!!
            if (type == "admin"){
                holder.recieveRL.visibility = (View.VISIBLE)
                holder.sendRL.visibility = (View.GONE)
                holder.recievedMsgTV.text = items[position].message.toString()
                // createdAt is shown exactly as the server sent it, with no date formatting.
                holder.recievedMsgTimeTV.text = items[position].createdAt.toString()
            }else if (type == "user"){
                holder.sendRL.visibility = (View.VISIBLE)
                holder.recieveRL.visibility = (View.GONE)
                holder.sentMsgTV.text = items[position].message.toString()
                holder.sendMsgTimeTV.text = items[position].createdAt.toString()
            }


        }

        /**
         * Returns the adapter's own list object, so changes the caller makes are seen by the
         * adapter.
         */
        fun getSelected(): ArrayList<String> {
            return selectedList
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    /**
     * Loads one complaint and its messages, then shows them in the RecyclerView. It is called from
     * onCreate and again after each successful send.
     */
    fun getComplaintDetails(token: String, complaint_id: Int) {
        // Block touches while the request is running
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        binding.progressBar.visibility = View.VISIBLE
        // A new client and service proxy are built on every call. getClient must return non-null
        // or the !! throws before the request is sent.
        val retrofitClient = RetrofitClient()
        val retrofit: Retrofit = retrofitClient.getClient(this@ComplaintDetailActivity)!!
        val api: ApiService = retrofit.create(ApiService::class.java)
        val call: Call<ComplaintDetailModel> =
            api.getComplaintDetails(token, "application/json", complaint_id)
        // enqueue returns at once. Retrofit runs the callbacks on the Android main thread, which
        // lets them change views directly.
        call.enqueue(object : Callback<ComplaintDetailModel> {
            override fun onResponse(
                call: Call<ComplaintDetailModel>,
                response: Response<ComplaintDetailModel>
            ) {
                val responseModel = response.body()
                // Retrofit gives a null body for non-2xx responses. That case goes to the final
                // else, which restores touch and hides the bar without any message.
                if (responseModel != null) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    // success must be present in the reply, or the !! throws and the window stays
                    // untouchable.
                    if (responseModel.success!!) {
                        binding.progressBar.visibility = View.GONE
                        val linearLayoutManager = LinearLayoutManager(
                            this@ComplaintDetailActivity
                        )
                        binding.recyclerview.layoutManager = linearLayoutManager
                        // Both data and messages must be non-null. A new adapter replaces any
                        // earlier one, so each reload shows the thread as the server returned it.
                        binding.recyclerview.adapter = chatAdapter(responseModel.data!!.messages!!,
                            this@ComplaintDetailActivity, object : ComplaintDetailActivity.ViewHolder.Listener{
                                override fun getSelectedOrderList(list: ArrayList<String>) {
                                }
                            })

                    } else if (!responseModel.success!!) {
                        binding.progressBar.visibility = View.GONE
                        val snackbar = Snackbar
                            .make(binding.root, "Connection Error", Snackbar.LENGTH_LONG)
                        val sbView: View = snackbar.getView()
                        val sbTextView = sbView.findViewById<TextView>(R.id.snackbar_text)
                        if (sbTextView != null) {
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                                sbTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                            }
                            sbTextView.gravity = Gravity.CENTER
                        }
                        snackbar.show()
                    }
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    binding.progressBar.visibility = View.GONE
                }
            }

            // Called for network or parsing errors, where no response was received.
            override fun onFailure(call: Call<ComplaintDetailModel>, t: Throwable) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                binding.progressBar.visibility = View.GONE
                val snackbar = Snackbar
                    .make(binding.root, "Response Failed", Snackbar.LENGTH_LONG)
                val sbView: View = snackbar.getView()
                val sbTextView = sbView.findViewById<TextView>(R.id.snackbar_text)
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

    /**
     * Posts message to complaintId and, on success, reloads the thread. While the request runs,
     * touch is blocked and the progress bar is shown, in the same way as getComplaintDetails.
     */
    fun userSendMessage(token: String, complaintId: Int, message: String) {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        binding.progressBar.visibility = View.VISIBLE
        val retrofitClient = RetrofitClient()
        val retrofit: Retrofit = retrofitClient.getClient(this@ComplaintDetailActivity)!!
        val api: ApiService = retrofit.create(ApiService::class.java)
        val call: Call<SendMessageModel> =
            api.userSendMessage(token, "application/json", complaintId, message)
        call.enqueue(object : Callback<SendMessageModel> {
            override fun onResponse(
                call: Call<SendMessageModel>,
                response: Response<SendMessageModel>
            ) {
                val responseModel = response.body()
                if (responseModel != null) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    if (responseModel.success!!) {
                        binding.progressBar.visibility = View.GONE

                        val snackbar = Snackbar
                            .make(binding.root, "" + responseModel.message, Snackbar.LENGTH_LONG)
                        val sbView: View = snackbar.getView()
                        val sbTextView = sbView.findViewById<TextView>(R.id.snackbar_text)
                        if (sbTextView != null) {
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                                sbTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                            }
                            sbTextView.gravity = Gravity.CENTER
                        }
                        snackbar.show()
                        // The id from the reply replaces the field before the reload, so later
                        // sends and loads use the server's value. data must be non-null here.
                        complaint_id = responseModel.data!!.complaintId.toString()

                        // The flag was cleared and the bar hidden just above, and this call sets
                        // both again until the reload answers.
                        getComplaintDetails(token, complaint_id.toInt())
                        // Runs straight after the reload is queued, without waiting for it,
                        // because the request is asynchronous; the field is cleared only after a
                        // successful send.
                        binding.etSendComplaint.text.clear()

                    } else if (!responseModel.success!!) {
                        binding.progressBar.visibility = View.GONE
                        val snackbar = Snackbar
                            .make(binding.root, "Connection Error", Snackbar.LENGTH_LONG)
                        val sbView: View = snackbar.getView()
                        val sbTextView = sbView.findViewById<TextView>(R.id.snackbar_text)
                        if (sbTextView != null) {
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                                sbTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                            }
                            sbTextView.gravity = Gravity.CENTER
                        }
                        snackbar.show()
                    }
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    binding.progressBar.visibility = View.GONE
                }
            }

            // On failure the typed text stays in the field, so the user can send it again.
            override fun onFailure(call: Call<SendMessageModel>, t: Throwable) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                binding.progressBar.visibility = View.GONE
                val snackbar = Snackbar
                    .make(binding.root, "Response Failed", Snackbar.LENGTH_LONG)
                val sbView: View = snackbar.getView()
                val sbTextView = sbView.findViewById<TextView>(R.id.snackbar_text)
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
