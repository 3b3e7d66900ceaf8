/*
 * Binds a featured category to a home-screen service tile with its name and image, clearing the
 * image when none is given so recycled tiles do not keep an old picture.
 */
package com.dornero.servicesportaluser.adapters

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.decathlon.manager.internal.extensions.getContext
import com.helper.loadImage
import com.model.FeaturedCategories
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.application.BaseViewHolder

class HomeServicesAdapterHolder(parent: ViewGroup) :
    BaseViewHolder<FeaturedCategories>(parent, R.layout.item_services) {
    override fun onBind() {
        itemView.apply {
            // When item is null the tile is left untouched and keeps whatever the view last
            // showed.
            if (item != null) {
                // A null name throws here.
                findViewById<TextView>(R.id.tvServiceName).text = "" + item.name!!
                // The image loads only for a non-empty string; both "" and null clear the view.
                if (item.image != null && item.image.isNullOrEmpty().not())
                    loadImage(this@HomeServicesAdapterHolder.getContext(), item.image!!, findViewById<ImageView>(R.id.ivServiceImage))
                else
                    Glide.with(this@HomeServicesAdapterHolder.getContext()).clear(findViewById<ImageView>(R.id.ivServiceImage))
            }
        }
    }
}
