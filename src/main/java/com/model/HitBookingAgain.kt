/*
 * Declares an empty class with no members, so its instances carry no data.
 */
package com.model

class HitBookingAgain
