// Stands in for the Places SDK entry point (com.google.android.libraries.places, served by no
// registry here); the stand-in search needs no key, so initialize does nothing.
package com.google.android.libraries.places.api

import android.content.Context

object Places {
    fun initialize(context: Context, apiKey: String) {}
}
