/*
 * Names, by its required id, the booking to be repeated.
 */
package com.model

import com.google.gson.annotations.SerializedName

class RepeatEvent(
    @SerializedName("booking_id")
    var bookingId: Int,
)
