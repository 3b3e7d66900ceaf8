// Stands in for the getContext() extension of the com.decathlon manager library (served by no
// registry here): the context of a view holder's row.
package com.decathlon.manager.internal.extensions

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.ViewHolder.getContext(): Context = itemView.context
