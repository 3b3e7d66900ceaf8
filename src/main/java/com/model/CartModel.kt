/*
 * Wraps a cart response as a success flag, a CartData payload under data, and a message.
 */
package com.model

import com.google.gson.annotations.SerializedName

data class CartModel(
    @SerializedName("success")
    var success: Boolean? = null,

    @SerializedName("data")
    var data: CartData? = CartData(),

    @SerializedName("message")
    var message: String? = null,
)
