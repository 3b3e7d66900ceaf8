/*
 * One order's summary; every field is nullable and starts null, and statuses, payment method and
 * both totals stay strings, so any parsing or labelling happens where they are shown.
 */
package com.model

import com.google.gson.annotations.SerializedName

class OrderData(
    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("order_status")
    var orderStatus: String? = null,

    @SerializedName("payment_status")
    var paymentStatus: String? = null,

    @SerializedName("payment_method")
    var paymentMethod: String? = null,

    @SerializedName("gross_total")
    var grossTotal: String? = null,

    @SerializedName("net_total")
    var netTotal: String? = null,

    @SerializedName("created_at")
    var createdAt: String? = null,
)
