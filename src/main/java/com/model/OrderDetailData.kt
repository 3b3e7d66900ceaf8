/*
 * Pairs one order summary with the list of its bookings.
 */
package com.model

import com.google.gson.annotations.SerializedName

class OrderDetailData(
    @SerializedName("order")
    var order: OrderData? = OrderData(),

    @SerializedName("booking")
    var booking: ArrayList<Booking> = arrayListOf(),
)
