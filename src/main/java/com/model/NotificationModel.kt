/*
 * Envelope of success and message whose data is a NotificationData list, empty by default.
 */
package com.model

import com.google.gson.annotations.SerializedName

class NotificationModel(
    @SerializedName("success")
    var success: Boolean? = null,

    @SerializedName("data")
    var data: ArrayList<NotificationData> = arrayListOf(),

    @SerializedName("message")
    var message: String? = null,
)
