/*
 * Holds the single error string that Gson reads from the error key.
 */
package com.model

import com.google.gson.annotations.SerializedName

class ErrorData(
    @SerializedName("error")
    var error: String? = null,
)
