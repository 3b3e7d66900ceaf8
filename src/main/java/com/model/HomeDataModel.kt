package com.model

import com.google.gson.annotations.SerializedName

/**
 * The "data" key fills the property homeData.
 */
class HomeDataModel(
    @SerializedName("success")
    var success: Boolean? = null,
    @SerializedName("data")
    var homeData: HomeData? = HomeData(),
    @SerializedName("message")
    var message: String? = null
)
