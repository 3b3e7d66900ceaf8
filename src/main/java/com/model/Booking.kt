/*
 * Gson model of a booking. Property names match their snake_case JSON keys, and every value, price
 * included, stays a nullable String.
 */
package com.model

import com.google.gson.annotations.SerializedName

class Booking(
    @SerializedName("service_name")
    var service_name: String? = null,

    @SerializedName("service_price")
    var service_price: String? = null,

    @SerializedName("date")
    var date: String? = null,

    @SerializedName("time")
    var time: String? = null,

    @SerializedName("message")
    var message: String? = null,
)
