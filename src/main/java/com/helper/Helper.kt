package com.helper

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.dornero.servicesportaluser.helper.RetrofitClient

const val IMAGE_URL = RetrofitClient.BASE_URL + "images/"

fun loadImage(context: Context?, path: String, imageView: ImageView) {
    Glide.with(context ?: imageView.context).load(IMAGE_URL + path).into(imageView)
}

/**
 * Shows the given layout in a dialog and returns it, so the caller can dismiss it.
 */
fun showDialog(activity: Activity, layoutRes: Int): Dialog {
    val dialog = Dialog(activity)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(layoutRes)
    dialog.show()
    return dialog
}
