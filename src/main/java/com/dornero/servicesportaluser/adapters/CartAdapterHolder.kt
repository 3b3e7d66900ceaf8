/*
 * Binds one cart entry to a row showing its note, optional offer price, price, scheduled date and
 * service name. Its delete icon posts a sticky DeleteCart event carrying the entry id for
 * whichever EventBus subscriber handles removal.
 */
package com.dornero.servicesportaluser.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.model.Carts
import com.model.DeleteCart
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.application.BaseViewHolder
import org.greenrobot.eventbus.EventBus

class CartAdapterHolder(parent: ViewGroup) : BaseViewHolder<Carts>(parent, R.layout.item_cart_list) {

    override fun onBind() {
        itemView.apply {

            // Both a null message and the literal text "null" show an empty note.
            if (item.message != null && item.message.toString() != "null") {
                findViewById<TextView>(R.id.tvNote).text = "" + item.message
            } else {
                findViewById<TextView>(R.id.tvNote).text = ""
            }

            // The offer row shows only for a non-empty value other than "null"; for example "45"
            // shows "45 SAR", while null, "null" or "" hide it. Every branch sets visibility, so a
            // recycled row never keeps a previous entry's state.
            if (item.offerPrice != null) {
                if (item.offerPrice == "null") {
                    findViewById<LinearLayout>(R.id.lLOfferPrice).visibility = View.GONE

                } else {
                    if (item.offerPrice.toString().length > 0) {
                        findViewById<LinearLayout>(R.id.lLOfferPrice).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvOfferPrice).text =
                            item.offerPrice + " SAR"
                    } else {
                        findViewById<LinearLayout>(R.id.lLOfferPrice).visibility = View.GONE
                    }
                }
            } else {
                findViewById<LinearLayout>(R.id.lLOfferPrice).visibility = View.GONE
            }

            findViewById<TextView>(R.id.tvPrice).text = "${item.price} SAR"
            findViewById<TextView>(R.id.tvScheduled).text = "" + item.date
            findViewById<TextView>(R.id.tvServiceName).text = "" + item.service_name

            findViewById<ImageView>(R.id.deleteCart).setOnClickListener {
                // Sticky posting keeps the event held by EventBus, so a subscriber that registers
                // later still receives it; a null id throws here on click.
                EventBus.getDefault().postSticky(DeleteCart(item.id!!))
            }

        }
    }
}
