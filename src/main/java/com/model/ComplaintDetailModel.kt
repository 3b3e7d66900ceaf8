/*
 * Wraps one complaint's detail as a success flag, a ComplainData payload under data, and a
 * message.
 */
package com.model

import com.google.gson.annotations.SerializedName

data class ComplaintDetailModel(
    @SerializedName("success")
    var success: Boolean? = null,
    @SerializedName("data")
    var data: ComplainData? = ComplainData(),
    @SerializedName("message")
    var message: String? = null,

    )
