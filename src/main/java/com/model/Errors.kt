/*
 * Per-field validation messages, where each of new_password and confirm_password maps to a list of
 * strings.
 */
package com.model

import com.google.gson.annotations.SerializedName

data class Errors(
    @SerializedName("new_password")
    var newPassword: ArrayList<String> = arrayListOf(),
    @SerializedName("confirm_password")
    var confirmPassword: ArrayList<String> = arrayListOf()
)
