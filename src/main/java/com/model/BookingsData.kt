/*
 * Groups a user with that user's active bookings, previous bookings and complaints, each read from
 * its snake_case JSON key.
 */
package com.model

import com.google.gson.annotations.SerializedName

/**
 * Each list starts out empty rather than null.
 */
class BookingsData(
    @SerializedName("user")
    var user: User? = User(),

    @SerializedName("active_bookings")
    var activeBookings: ArrayList<ActiveBookings> = arrayListOf(),

    @SerializedName("previous_bookings")
    var previousBookings: ArrayList<PreviousBookings> = arrayListOf(),

    @SerializedName("user_complaints")
    var userComplaints: ArrayList<UserComplaints> = arrayListOf()

)
