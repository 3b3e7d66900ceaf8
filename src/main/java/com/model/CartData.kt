/*
 * Gson model of a cart. A missing carts key leaves an empty list, and both totals remain strings.
 */
package com.model

import com.google.gson.annotations.SerializedName

class CartData(
    @SerializedName("carts")
    var carts: ArrayList<Carts> = arrayListOf(),

    @SerializedName("sub_total")
    var subTotal: String? = null,

    @SerializedName("total")
    var total: String? = null,
)
