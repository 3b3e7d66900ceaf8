package com.model

import com.google.gson.annotations.SerializedName

/**
 * The "data" key fills the property named HomeData, which shares its type's name.
 */
class HomeDataModel(
    @SerializedName("success")
    var success: Boolean? = null,
    @SerializedName("data")
    var HomeData: HomeData? = HomeData(),
    @SerializedName("message")
    var message: String? = null
)
