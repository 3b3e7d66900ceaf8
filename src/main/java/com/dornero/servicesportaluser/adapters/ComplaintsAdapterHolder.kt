/*
 * Binds a user complaint to a row showing its ticket number, dates, subject and a status label
 * decoded from a numeric code, and logs each field first.
 */
package com.dornero.servicesportaluser.adapters

import android.util.Log
import android.view.ViewGroup
import android.widget.TextView
import com.model.UserComplaints
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.application.BaseViewHolder

class ComplaintsAdapterHolder(parent: ViewGroup) :
    BaseViewHolder<UserComplaints>(parent, R.layout.item_complaints) {
    override fun onBind() {
        itemView.apply {
            // Each field is forced non-null, so a complaint missing any of these throws here
            // before any view is filled.
            Log.e("TGED", "" + item.id!!)
            Log.e("TGED", "" + item.createdAt!!)
            Log.e("TGED", "" + item.subject!!)
            Log.e("TGED", "" + item.status!!)
            Log.e("TGED", "" + item.updatedAt!!)

            // The ticket label prefixes the id with "SP-00"; id 42 shows "SP-0042".
            findViewById<TextView>(R.id.tvTicket).text = "SP-00" + item.id!!
            findViewById<TextView>(R.id.tvDate).text = "" + item.createdAt!!
            findViewById<TextView>(R.id.tvSubject).text = "" + item.subject!!
            // Status codes map "1" to Closed, "2" to Open and "3" to Cancelled. Any other value
            // shows no status.
            if (item.status == "1") {
                findViewById<TextView>(R.id.tvStatus).text = "Closed"
            } else if (item.status == "2") {
                findViewById<TextView>(R.id.tvStatus).text = "Open"
            } else if (item.status == "3") {
                findViewById<TextView>(R.id.tvStatus).text = "Cancelled"
            } else {
                findViewById<TextView>(R.id.tvStatus).text = ""
            }
            findViewById<TextView>(R.id.tvLast).text = "" + item.updatedAt!!
        }
    }

}
