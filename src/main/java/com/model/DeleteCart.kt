/*
 * Carries only the cart entry id, sent as "id", for a deletion.
 */
package com.model

import com.google.gson.annotations.SerializedName

class DeleteCart(
    @SerializedName("id")
    var id: Int,
)
