/*
 * Holds a booking id and an integer status, both null until Gson sets them.
 */
package com.model

import com.google.gson.annotations.SerializedName

class GeneralData(
    @SerializedName("booking_id")
    var bookingId: Int? = null,
    @SerializedName("status")
    var status: Int? = null
)
