/*
 * Gson fills success, data and message from the response keys, and data starts as an empty Carts
 * list.
 */
package com.model

import com.google.gson.annotations.SerializedName

data class DeleteCartModel(
    @SerializedName("success") var success: Boolean? = null,
    @SerializedName("data") var data: ArrayList<Carts> = arrayListOf(),
    @SerializedName("message") var message: String? = null
)
