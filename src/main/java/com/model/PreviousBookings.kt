/*
 * Previous bookings share exactly the shape of active ones through this alias.
 */
package com.model

typealias PreviousBookings = ActiveBookings
