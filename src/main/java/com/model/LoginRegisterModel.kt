/*
 * Reply envelope of success flag, message and a User as data, which starts non-null.
 */
package com.model

import com.google.gson.annotations.SerializedName

class LoginRegisterModel(
    @SerializedName("success")
    var success: Boolean? = null,

    @SerializedName("data")
    var data: User? = User(),

    @SerializedName("message")
    var message: String? = null,
)
