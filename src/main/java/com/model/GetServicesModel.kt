/*
 * Gson maps success, message and a list of BookingService entries from data, and the list starts
 * empty.
 */
package com.model

import com.google.gson.annotations.SerializedName

class GetServicesModel(
    @SerializedName("success")
    var success: Boolean? = null,
    @SerializedName("data")
    var data: ArrayList<BookingService> = arrayListOf(),
    @SerializedName("message")
    var message: String? = null
)
