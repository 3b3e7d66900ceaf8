/*
 * Carries the numeric otp value that ForgotPassModel reads from its data key.
 */
package com.model

import com.google.gson.annotations.SerializedName

data class ForgotData(
    @SerializedName("otp")
    var otp: Int? = null
)
