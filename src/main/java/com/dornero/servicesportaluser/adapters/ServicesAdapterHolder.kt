/*
 * Binds one bookable service into a row showing name, price and offer. Either the Book Now button
 * or a tap on the card opens BookServiceActivity. Both paths put the same five string extras,
 * carrying the bound service's id, price, offer price, offer and name.
 */
package com.dornero.servicesportaluser.adapters

import android.content.Intent
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.decathlon.manager.internal.extensions.getContext
import com.model.BookingService as Services
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.activities.BookServiceActivity
import com.dornero.servicesportaluser.application.BaseViewHolder

class ServicesAdapterHolder(parent: ViewGroup) : BaseViewHolder<Services>(parent, R.layout.item_typeservices) {

    override fun onBind() {

        itemView.findViewById<TextView>(R.id.tvServiceName).text = ""+item.name
        // When price or offer is null or empty, the view shows "-", as the layout does.
        if (!item.price.isNullOrEmpty()){
            itemView.findViewById<TextView>(R.id.tvServicePrice).text = "SAR "+item.price
        } else {
            itemView.findViewById<TextView>(R.id.tvServicePrice).text = "-"
        }

        if(!item.offer.isNullOrEmpty()){
            // An offer of "15" is shown as "15 %", with a space before the sign.
            itemView.findViewById<TextView>(R.id.tvoffer).text = item.offer+" %"


        } else {
            itemView.findViewById<TextView>(R.id.tvoffer).text = "-"
        }

        itemView.findViewById<Button>(R.id.btnBookNow).setOnClickListener {
            val intent= Intent(getContext(),BookServiceActivity::class.java)
                // String templates turn a null id, price, offer price or offer into the text
                // "null" rather than leaving the extra out, so the activity gets all five extras
                // either way.
                intent.putExtra("service_id","${item.id}")
        intent.putExtra("prizee","${item.price}")
        intent.putExtra("offer_prizee","${item.offerPrice}")
        intent.putExtra("offerr","${item.offer}")

            intent.putExtra("service_name",""+item.name)
            getContext().startActivity(intent)

        }
        // The card listener repeats the button's intent extra for extra, so any change to the keys
        // or values has to be made in both listeners.
        itemView.findViewById<CardView>(R.id.cardView).setOnClickListener{
            val intent= Intent(getContext(),BookServiceActivity::class.java)
                intent.putExtra("service_id","${item.id}")
        intent.putExtra("prizee","${item.price}")
        intent.putExtra("offer_prizee","${item.offerPrice}")
        intent.putExtra("offerr","${item.offer}")
            intent.putExtra("service_name",""+item.name)
            getContext().startActivity(intent)
        }

    }


}
