package com.model

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user; token is sent only by register, login and update-profile.
 */
class User(
    @SerializedName("user_id")
    var userId: Int? = null,

    @SerializedName("token")
    var token: String? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("email")
    var email: String? = null,

    @SerializedName("phone")
    var phone: String? = null,

    @SerializedName("address")
    var address: String? = null,

    @SerializedName("address_lat")
    var addressLat: String? = null,

    @SerializedName("address_long")
    var addressLong: String? = null,
)
