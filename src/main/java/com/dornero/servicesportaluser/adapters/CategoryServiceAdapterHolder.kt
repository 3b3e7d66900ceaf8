/*
 * Binds a category to a service tile, showing its name and loading its image, or clearing the
 * tile's image when the category has none.
 */
package com.dornero.servicesportaluser.adapters

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.decathlon.manager.internal.extensions.getContext
import com.helper.loadImage
import com.model.CategoryData
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.application.BaseViewHolder
import android.view.ViewGroup

class CategoryServiceAdapterHolder(parent: ViewGroup) :
    BaseViewHolder<CategoryData>(parent, R.layout.item_services) {
    override fun onBind() {
        itemView.apply {

            // A null name throws on bind. A null image clears the image view.
            findViewById<TextView>(R.id.tvServiceName).text = "" + item.name!!
            if (item.image != null) {
                loadImage(this@CategoryServiceAdapterHolder.getContext(), item.image!!, findViewById<ImageView>(R.id.ivServiceImage))
            } else {
                // Clearing cancels any pending Glide load on the recycled view and removes its
                // earlier image, so a tile never shows another category's picture.
                Glide.with(this@CategoryServiceAdapterHolder.getContext()).clear(findViewById<ImageView>(R.id.ivServiceImage))
            }
        }
    }
}
