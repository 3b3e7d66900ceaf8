/*
 * Binds an order to a card showing its date, number, net total, order status and payment status.
 * Tapping the card opens OrderDetailActivity with the order id passed as a string extra.
 */
package com.dornero.servicesportaluser.adapters

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.decathlon.manager.internal.extensions.getContext
import com.model.OrderData
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.activities.OrderDetailActivity
import com.dornero.servicesportaluser.application.BaseViewHolder

class MyOrdersAdapterHolder(parent: ViewGroup) :
    BaseViewHolder<OrderData>(parent, R.layout.item_orders) {

    override fun onBind() {
        itemView.apply {
            // Only the text before the first "T" is shown, which is the date part of an ISO-style
            // timestamp; a value without "T" shows in full and null shows "null".
            findViewById<TextView>(R.id.tvDateOrder).text = "" + item.createdAt.toString().split("T")[0]
            findViewById<TextView>(R.id.tvServiceName).text = "ORDER # " + item.id!!
            findViewById<TextView>(R.id.tvOrderTotal).text = "${item.netTotal} SAR"
            findViewById<TextView>(R.id.tvOrderStatusOrder).text = "" + item.orderStatus
            findViewById<TextView>(R.id.tvPaymentStatus).text = "" + item.paymentStatus

            findViewById<CardView>(R.id.cardView).setOnClickListener {
                val intent = Intent(this@MyOrdersAdapterHolder.getContext(), OrderDetailActivity::class.java)
                // The id is sent as text under "order_id"; a null id throws when the card is
                // tapped.
                intent.putExtra("order_id", "" + item.id!!)
                this@MyOrdersAdapterHolder.getContext().startActivity(intent)
            }
        }
    }
}
