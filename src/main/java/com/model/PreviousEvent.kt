/*
 * Carries a list of previous bookings, read from "previous_bookings".
 */
package com.model

import com.google.gson.annotations.SerializedName

class PreviousEvent(
    @SerializedName("previous_bookings")
    var previousBookings: ArrayList<PreviousBookings> = arrayListOf(),
)
