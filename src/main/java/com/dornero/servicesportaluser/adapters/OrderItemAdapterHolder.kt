/*
 * Binds one booking into a cart-style row in read-only form: note, price in SAR, schedule and
 * service name, with the delete icon hidden.
 */
package com.dornero.servicesportaluser.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.model.Booking
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.application.BaseViewHolder

class OrderItemAdapterHolder(parent: ViewGroup) : BaseViewHolder<Booking>(parent, R.layout.item_cart_list) {

    override fun onBind() {

        // A null message and the literal text "null" both show "N/A", so a value serialized as the
        // string "null" counts as missing. Any other text, even empty, is shown as it is.
        if (item.message!=null){
            if (!item.message.equals("null")){
                itemView.findViewById<TextView>(R.id.tvNote).text =""+item.message
            }else{
                itemView.findViewById<TextView>(R.id.tvNote).text ="N/A"
            }
        }else{
            itemView.findViewById<TextView>(R.id.tvNote).text ="N/A"
        }

        itemView.findViewById<TextView>(R.id.tvPrice).text =item.service_price+" SAR"
        itemView.findViewById<TextView>(R.id.tvScheduled).text =item.date+" | "+item.time
        itemView.findViewById<TextView>(R.id.tvServiceName).text =""+item.service_name

        itemView.findViewById<ImageView>(R.id.deleteCart).visibility=View.GONE

    }
}
