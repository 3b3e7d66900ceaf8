/*
 * Binds an active booking to a row with its service name, date and time, booking number and
 * status. Its cancel button posts a sticky CancelEvent with the booking id.
 */
package com.dornero.servicesportaluser.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.model.ActiveBookings
import com.model.CancelEvent
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.application.BaseViewHolder
import org.greenrobot.eventbus.EventBus

class MyBookingsAdapterHolder(parent: ViewGroup) :
    BaseViewHolder<ActiveBookings>(parent, R.layout.item_bookings) {
    override fun onBind() {
        itemView.apply {

            // A booking without a service throws here.
            findViewById<TextView>(R.id.tvServiceName).text = "" + item.service!!.name
            // Date and time are joined with " | ", so "D" and "T" show "D | T".
            findViewById<TextView>(R.id.tvDate).text = "" + item.date + " | " + item.time
            // The booking number prefixes the id with "SP#00"; booking 7 shows "SP#007".
            findViewById<TextView>(R.id.tvBooking).text = "SP#00" + item.id
            findViewById<TextView>(R.id.tvStatus).text = "" + item.bookingStatus

            // Visibility is set on each bind, so active bookings never offer rebooking and always
            // offer cancel, even in a recycled row.
            findViewById<Button>(R.id.btnRebook).visibility = View.GONE
            findViewById<Button>(R.id.btnCancel).visibility = View.VISIBLE
            findViewById<Button>(R.id.btnCancel).setOnClickListener {
                EventBus.getDefault().postSticky(CancelEvent(item.id!!))
            }
        }
    }
}
