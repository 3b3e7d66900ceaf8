/*
 * Envelope whose JSON "data" key fills servicedata, a CategoryData that defaults to empty.
 */
package com.model

import com.google.gson.annotations.SerializedName

class ServicesModel(
    @SerializedName("success")
    var success: Boolean? = null,

    @SerializedName("data")
    var servicedata: CategoryData? = CategoryData(),

    @SerializedName("message")
    var message: String? = null,
)
