/*
 * Envelope of success and message whose data is one MessageData, defaulting to empty.
 */
package com.model

import com.google.gson.annotations.SerializedName

class SendMessageModel(
    @SerializedName("success")
    var success: Boolean? = null,

    @SerializedName("data")
    var data: MessageData? = MessageData(),

    @SerializedName("message")
    var message: String? = null,
)
