/*
 * Gson maps the success, message and data keys here, and data holds the otp through ForgotData.
 */
package com.model

import com.google.gson.annotations.SerializedName

data class ForgotPassModel(
    @SerializedName("success")
    var success: Boolean? = null,
    @SerializedName("data")
    var data: ForgotData? = ForgotData(),
    @SerializedName("message")
    var message: String? = null
)
