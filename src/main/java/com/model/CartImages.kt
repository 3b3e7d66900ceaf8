/*
 * Describes one cart image: its id, the cart_id it belongs to, its file name and URL, and its
 * created and updated timestamps.
 */
package com.model

import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equality and copy cover all six fields.
 */
data class CartImages(
    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("cart_id")
    var cartId: String? = null,

    @SerializedName("file_name")
    var fileName: String? = null,

    @SerializedName("file_url")
    var fileUrl: String? = null,

    @SerializedName("created_at")
    var createdAt: String? = null,

    @SerializedName("updated_at")
    var updatedAt: String? = null,

    )
