/*
 * One notification's text with its created_at and updated_at timestamps, all kept as raw strings.
 */
package com.model

import com.google.gson.annotations.SerializedName

class NotificationData(
    @SerializedName("message")
    var message: String? = null,

    @SerializedName("created_at")
    var createdAt: String? = null,

    @SerializedName("updated_at")
    var updatedAt: String? = null,
)
