/*
 * A general reply shape where Gson fills success, message, a GeneralData under data and an
 * ErrorData under errors, and both objects start as empty instances rather than null.
 */
package com.model

import com.google.gson.annotations.SerializedName

class GeneralModel (
    @SerializedName("success")
    var success : Boolean?     = null,
    @SerializedName("data")
    var data    : GeneralData?    = GeneralData(),
    @SerializedName("message")
    var message : String?  = null,
    @SerializedName("errors")
    var errors : ErrorData?   = ErrorData(),
)
