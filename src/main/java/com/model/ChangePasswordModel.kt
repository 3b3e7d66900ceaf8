/*
 * Holds a password change response: a success flag, a plain string under data, a message, and an
 * Errors object.
 */
package com.model

import com.google.gson.annotations.SerializedName

data class ChangePasswordModel(
    @SerializedName("success")
    var success: Boolean? = null,

    @SerializedName("data")
    var data: String? = null,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("errors")
    var errors: Errors? = Errors(),

    )
