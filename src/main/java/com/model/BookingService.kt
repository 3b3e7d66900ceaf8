/*
 * Holds one bookable service as read from JSON, with price, offer_price and offer held as strings
 * rather than numbers.
 */
package com.model

import com.google.gson.annotations.SerializedName

class BookingService(
    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("price")
    var price: String? = null,

    @SerializedName("offer_price")
    var offerPrice: String? = null,

    @SerializedName("offer")
    var offer: String? = null,

    )
