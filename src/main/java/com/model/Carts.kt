/*
 * Gson model of one cart line. price and offer_price arrive as separate strings, and each property
 * is null when its key is missing.
 */
package com.model

import com.google.gson.annotations.SerializedName

class Carts(
    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("service_name")
    var service_name: String? = null,

    @SerializedName("price")
    var price: String? = null,

    @SerializedName("offer_price")
    var offerPrice: String? = null,

    @SerializedName("date")
    var date: String? = null,

    @SerializedName("message")
    var message: String? = null,
)
