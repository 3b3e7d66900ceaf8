package com.model

import com.google.gson.annotations.SerializedName

/**
 * status is "1" Closed, "2" Open, "3" Cancelled.
 */
class UserComplaints(
    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("subject")
    var subject: String? = null,

    @SerializedName("status")
    var status: String? = null,

    @SerializedName("created_at")
    var createdAt: String? = null,

    @SerializedName("updated_at")
    var updatedAt: String? = null,
)
