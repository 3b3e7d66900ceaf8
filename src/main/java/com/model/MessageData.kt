/*
 * Holds one message record with its text, complaint_id, user_id, user_type and timestamps.
 */
package com.model

import com.google.gson.annotations.SerializedName

/**
 * created_at and updated_at stay raw strings because no date parsing happens here, and id is an
 * Int while complaint_id is a String.
 */
data class MessageData(
    @SerializedName("complaint_id") var complaintId: String? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("user_id") var userId: Int? = null,
    @SerializedName("user_type") var userType: String? = null,
    @SerializedName("updated_at") var updatedAt: String? = null,
    @SerializedName("created_at") var createdAt: String? = null,
    @SerializedName("id") var id: Int? = null
)
