package com.helper

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.helper.RetrofitClient
import com.google.android.material.snackbar.Snackbar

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

/**
 * Shows the message in a snackbar with centred text, as the app's screens do.
 */
fun showMessage(view: View, message: String) {
    val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
    val sbTextView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
    if (sbTextView != null) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            sbTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        }
        sbTextView.gravity = Gravity.CENTER
    }
    snackbar.show()
}
