/*
 * Carries the single booking_id that a cancellation names.
 */
package com.model

import com.google.gson.annotations.SerializedName

class CancelEvent(
    @SerializedName("booking_id")
    var booking_id: Int,
)
