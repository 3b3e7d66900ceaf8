// Stands in for the Google Maps SDK's model classes (com.google.android.gms.maps.model), whose
// library needs the Play services app: plain values for a point, a camera and markers.
package com.google.android.gms.maps.model

data class LatLng(val latitude: Double, val longitude: Double)

data class CameraPosition(val target: LatLng, val zoom: Float) {
    class Builder {
        private var target = LatLng(0.0, 0.0)
        private var zoom = 0f
        fun target(target: LatLng) = apply { this.target = target }
        fun zoom(zoom: Float) = apply { this.zoom = zoom }
        fun build() = CameraPosition(target, zoom)
    }
}

class MarkerOptions {
    internal var point: LatLng? = null
    internal var text: String? = null
    fun position(position: LatLng) = apply { point = position }
    fun title(title: String?) = apply { text = title }
}

class Marker internal constructor(val position: LatLng?, val title: String?, private val onRemove: (Marker) -> Unit) {
    fun remove() = onRemove(this)
}
