/*
 * Wraps a category response whose data key holds a list of CategoryData, exposed here as
 * categoryData.
 */
package com.model

import com.google.gson.annotations.SerializedName

class CategoriesModel(
    @SerializedName("success")
    var success: Boolean? = null,

    @SerializedName("data")
    var categoryData: ArrayList<CategoryData> = arrayListOf(),

    @SerializedName("message")
    var message: String? = null,
)
