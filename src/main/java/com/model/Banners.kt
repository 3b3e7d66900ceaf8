/*
 * Gson model holding one banner's image value, read from key image.
 */
package com.model

import com.google.gson.annotations.SerializedName

class Banners(
    @SerializedName("image")
    var image: String? = null,
)
