/*
 * Forwards a row tap to the adapter's communication object when it is an ItemListener, passing the
 * tapped view and its adapter position.
 */
package com.dornero.servicesportaluser.application

import android.view.View
import android.view.ViewGroup
import com.android.jmaxime.adapter.RecyclerViewHolder
import com.android.jmaxime.adapter.RecyclerViewListener

abstract class BaseViewHolder<T>(itemView: ViewGroup, resLayout: Int) : RecyclerViewHolder<T>(itemView, resLayout) {

    interface ItemListener : RecyclerViewListener {
        fun onClick(view: View, position: Int)
    }

    var onClickItem : ((View, Int) -> Unit)? = null

    init {
        this.itemView.setOnClickListener {
            (getCommunication() as? ItemListener)?.run {
                onClick(it, adapterPosition)
                // onClickItem runs only inside that check, so it is skipped when no ItemListener
                // is attached.
                onClickItem?.invoke(it, adapterPosition)
            }
        }
    }
}
