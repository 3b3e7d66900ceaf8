// Stands in for Play services' fused location provider (com.google.android.gms.location), which
// needs the Play services app: a plain client fed by Android's LocationManager (every provider but
// the passive one), delivering each fix to the callback on the given looper until
// removeLocationUpdates.
package com.google.android.gms.location

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper

object LocationServices {
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient(context)
}

class LocationRequest {
    internal var intervalMillis = 0L

    fun setInterval(millis: Long) = apply { intervalMillis = millis }

    // LocationManager takes only the interval; the fastest interval and priority are accepted unused.
    fun setFastestInterval(millis: Long) = this
    fun setPriority(priority: Int) = this

    companion object {
        const val PRIORITY_BALANCED_POWER_ACCURACY = 102
    }
}

open class LocationCallback {
    open fun onLocationResult(locationResult: LocationResult) {}
}

class LocationResult(val locations: List<Location>)

class FusedLocationProviderClient internal constructor(context: Context) {
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val listeners = HashMap<LocationCallback, List<LocationListener>>()

    fun requestLocationUpdates(request: LocationRequest?, callback: LocationCallback, looper: Looper?) {
        removeLocationUpdates(callback)
        listeners[callback] = manager.allProviders.filter { it != LocationManager.PASSIVE_PROVIDER }.map { provider ->
            LocationListener { callback.onLocationResult(LocationResult(listOf(it))) }.also {
                manager.requestLocationUpdates(provider, request?.intervalMillis ?: 0L, 0f, it, looper)
            }
        }
    }

    fun removeLocationUpdates(callback: LocationCallback) {
        listeners.remove(callback)?.forEach { manager.removeUpdates(it) }
    }
}
