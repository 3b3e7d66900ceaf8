/*
 * Gson model carrying a single url string from the server reply.
 */
package com.model

import com.google.gson.annotations.SerializedName

class BookingData(
    @SerializedName("url")
    var url: String? = null,
)
