/*
 * Wraps a booking response as a success flag, a BookingData payload under data, and a message.
 */
package com.model

import com.google.gson.annotations.SerializedName

class BookModel(
    @SerializedName("success")
    var success: Boolean? = null,

    @SerializedName("data")
    var data: BookingData? = BookingData(),

    @SerializedName("message")
    var message: String? = null,
)
