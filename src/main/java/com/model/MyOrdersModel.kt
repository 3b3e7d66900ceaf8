/*
 * Envelope whose data is a list of OrderData, empty rather than null by default.
 */
package com.model

import com.google.gson.annotations.SerializedName

class MyOrdersModel(
    @SerializedName("success")
    var success: Boolean? = null,

    @SerializedName("data")
    var data: ArrayList<OrderData> = arrayListOf(),

    @SerializedName("message")
    var message: String? = null,
)
