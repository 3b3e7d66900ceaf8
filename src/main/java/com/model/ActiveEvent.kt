/*
 * Gson maps the JSON key active_bookings onto a list of ActiveBookings.
 */
package com.model

import com.google.gson.annotations.SerializedName

class ActiveEvent(
    @SerializedName("active_bookings")
    var activeBookings: ArrayList<ActiveBookings> = arrayListOf(),
)
