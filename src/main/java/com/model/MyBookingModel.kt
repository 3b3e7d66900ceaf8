/*
 * Same envelope of success and message, carrying BookingsData, which defaults to an empty
 * instance.
 */
package com.model

import com.google.gson.annotations.SerializedName

class MyBookingModel(
    @SerializedName("success")
    var success: Boolean? = null,

    @SerializedName("data")
    var data: BookingsData? = BookingsData(),

    @SerializedName("message")
    var message: String? = null,
)
