package com.model

import com.google.gson.annotations.SerializedName

/**
 * services is filled only by serviceDetail, which answers one category with its services.
 */
class CategoryData(
    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("image")
    var image: String? = null,

    @SerializedName("services")
    var services: ArrayList<BookingService> = arrayListOf(),
)
