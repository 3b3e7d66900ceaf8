/*
 * Envelope of success and message carrying OrderDetailData, which defaults to an empty instance.
 */
package com.model

import com.google.gson.annotations.SerializedName

class OrderDetailModel(
    @SerializedName("success")
    var success: Boolean? = null,

    @SerializedName("data")
    var data: OrderDetailData? = OrderDetailData(),

    @SerializedName("message")
    var message: String? = null,
)
