// Stands in for the com.android.jmaxime recycler adapter library (served by no registry here):
// an adapter that builds each row through the holder class's (ViewGroup) constructor and binds
// the row's item, holders that inflate their layout, and the listener handed to every holder.
package com.android.jmaxime.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.KClass

interface RecyclerViewListener

abstract class RecyclerViewHolder<T>(parent: ViewGroup, layoutRes: Int) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)) {
    internal var bound: Any? = null
    internal var listener: RecyclerViewListener? = null

    @Suppress("UNCHECKED_CAST")
    val item: T
        get() = bound as T

    fun getCommunication(): RecyclerViewListener? = listener

    abstract fun onBind()
}

class RecyclerAdapter<T>(
    private val items: List<T?>?,
    private val holderClass: KClass<out RecyclerViewHolder<T>>,
    private val listener: RecyclerViewListener? = null
) : RecyclerView.Adapter<RecyclerViewHolder<T>>() {

    override fun getItemCount() = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder<T> =
        holderClass.java.getConstructor(ViewGroup::class.java).newInstance(parent)
            .also { it.listener = listener }

    override fun onBindViewHolder(holder: RecyclerViewHolder<T>, position: Int) {
        holder.bound = items!![position]
        holder.onBind()
    }
}
