/*
 * Shows a picked image Uri as a small square preview in a row, loaded through Glide.
 */
package com.dornero.servicesportaluser.adapters

import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.decathlon.manager.internal.extensions.getContext
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.application.BaseViewHolder

class ImageAdapterHolder(parent: ViewGroup) :
    BaseViewHolder<Uri>(parent, R.layout.item_images) {

    override fun onBind() {
        itemView.apply {
            val imag: ImageView = findViewById(R.id.image1)

            // The request decodes at 60 by 60 pixels with center crop and shows the sample
            // placeholder while loading. It skips the fade-in and first displays a thumbnail at
            // half that size.
            Glide.with(this@ImageAdapterHolder.getContext())
                .load(item)
                .apply(RequestOptions.centerCropTransform().dontAnimate()
                    .override(60, 60)
                    .placeholder(R.drawable.sample)
                )
                .thumbnail(0.5f)
                .into(imag)
        }
    }
}
