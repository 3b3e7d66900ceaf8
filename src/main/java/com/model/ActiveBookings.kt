/*
 * Gson model of one active booking. A key missing from the reply leaves the property's default,
 * including the nested service.
 */
package com.model

import com.google.gson.annotations.SerializedName

class ActiveBookings(
    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("service")
    var service: BookingService? = BookingService(),

    @SerializedName("date")
    var date: String? = null,

    @SerializedName("time")
    var time: String? = null,

    @SerializedName("booking_status")
    var bookingStatus: String? = null,
)
