package com.model

import com.google.gson.annotations.SerializedName

data class CartModel(
    @SerializedName("success")
    var success: Boolean? = null,

    @SerializedName("data")
    var data: Data2? = Data2(),

    @SerializedName("message")
    var message: String? = null,
)
