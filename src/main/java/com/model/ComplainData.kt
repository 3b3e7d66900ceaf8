/*
 * Wraps a complaint thread's messages; a missing key leaves the empty list.
 */
package com.model

import com.google.gson.annotations.SerializedName

class ComplainData(
    @SerializedName("messages")
    var messages: ArrayList<MessageData> = arrayListOf(),
)
