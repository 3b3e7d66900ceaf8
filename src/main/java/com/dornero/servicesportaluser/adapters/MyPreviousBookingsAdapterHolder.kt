/*
 * Binds one previous booking into a row showing service name, date and time, a booking label and
 * status, with rebook shown and cancel hidden. Tapping rebook posts a RepeatEvent with the booking
 * id on the default EventBus, so a registered subscriber does the repeat, not the holder.
 */
package com.dornero.servicesportaluser.adapters

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.model.PreviousBookings
import com.model.RepeatEvent
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.application.BaseViewHolder
import org.greenrobot.eventbus.EventBus

class MyPreviousBookingsAdapterHolder(parent: ViewGroup) : BaseViewHolder<PreviousBookings>(parent, R.layout.item_previous_bookings) {

    override fun onBind() {
        itemView.findViewById<TextView>(R.id.tvServiceName).text=""+item.service!!.name
        itemView.findViewById<TextView>(R.id.tvDate).text=item.date+" | "+item.time
        // The label is "SP#00" plus the raw id, so id 7 shows "SP#007" and id 123 shows
        // "SP#00123"; it is not padded to a fixed width.
        itemView.findViewById<TextView>(R.id.tvBooking).text="SP#00"+item.id
        itemView.findViewById<TextView>(R.id.tvStatus).text=""+item.bookingStatus

        itemView.findViewById<Button>(R.id.btnRebook).visibility= View.VISIBLE
        itemView.findViewById<Button>(R.id.btnCancel).visibility= View.GONE

        Log.e("TGED","CLCKDE REBOOK=> " +" "+item.id!!)

        itemView.findViewById<Button>(R.id.btnRebook).setOnClickListener {
            Log.e("TGED","CLCKDE REBOOK=> " +" "+item.id!!)
            EventBus.getDefault().post(RepeatEvent(item.id!!))
        }
    }
}
