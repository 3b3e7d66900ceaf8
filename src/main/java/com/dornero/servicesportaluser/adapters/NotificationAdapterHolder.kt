/*
 * Fills a notification row with the message, a day and month badge built from createdAt, and
 * updatedAt shown unchanged as the time.
 */
package com.dornero.servicesportaluser.adapters

import android.widget.TextView
import android.view.ViewGroup
import com.model.NotificationData
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.application.BaseViewHolder
import java.text.SimpleDateFormat

class NotificationAdapterHolder(parent: ViewGroup) : BaseViewHolder<NotificationData>(parent, R.layout.item_notification) {

    override fun onBind() {
        itemView.findViewById<TextView>(R.id.tvNotificationMessage).text =""+item.message
        // Only the text before the first "T" is parsed as yyyy-MM-dd. It is then formatted as
        // MMM-dd, and splitting on "-" puts the day digits in tvDate and the default-locale month
        // abbreviation in tvtext.
        val dateArr=item.createdAt!!.split("T")
        val strDate=dateArr[0]

        val dt = SimpleDateFormat("yyyy-MM-dd")
        val objDate = dt.parse(strDate)


        val fmt = SimpleDateFormat("MMM-dd")
        val finalDate: String = fmt.format(objDate) //NEWLY FORMATED STRING

        itemView.findViewById<TextView>(R.id.tvDate).text =""+finalDate.split("-")[1]
        itemView.findViewById<TextView>(R.id.tvtext).text =""+finalDate.split("-")[0]

        itemView.findViewById<TextView>(R.id.tvTime).text =""+item.updatedAt


    }


}
