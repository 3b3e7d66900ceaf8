// Stands in for the Google Maps SDK (com.google.android.gms.maps), which needs the Play services
// app. SupportMapFragment shows a plain text view listing the camera target and the markers; its
// GoogleMap keeps markers, camera and map-click listener, and a tap on the view reports the
// camera target to that listener.
package com.google.android.gms.maps

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}

class CameraUpdate internal constructor(internal val move: (CameraPosition) -> CameraPosition)

object CameraUpdateFactory {
    fun newCameraPosition(position: CameraPosition) = CameraUpdate { position }
    fun newLatLng(target: LatLng) = CameraUpdate { CameraPosition(target, it.zoom) }
}

class GoogleMap internal constructor(private val view: TextView) {
    fun interface OnMapClickListener {
        fun onMapClick(point: LatLng)
    }

    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 0f)
        private set
    var isMyLocationEnabled = false
    private val markers = ArrayList<Marker>()
    private var clickListener: OnMapClickListener? = null

    init {
        // A tap reports the camera target in this stub, where the Maps SDK reports the point that
        // was tapped.
        view.setOnClickListener { clickListener?.onMapClick(cameraPosition.target) }
        show()
    }

    fun setOnMapClickListener(listener: OnMapClickListener?) {
        clickListener = listener
    }

    fun animateCamera(update: CameraUpdate) {
        // The camera moves at once in this stub, where the Maps SDK animates the move.
        cameraPosition = update.move(cameraPosition)
        show()
    }

    fun addMarker(options: MarkerOptions): Marker =
        Marker(options.point, options.text) { markers.remove(it); show() }.also { markers.add(it); show() }

    fun clear() {
        markers.clear()
        show()
    }

    private fun show() {
        val target = cameraPosition.target
        view.text = buildString {
            append("Map centre: ${target.latitude} : ${target.longitude}")
            markers.forEach { append("\nMarker ").append(it.title ?: "") }
        }
    }
}

class SupportMapFragment : Fragment() {
    private var map: GoogleMap? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).also {
            it.gravity = Gravity.CENTER
            map = GoogleMap(it)
        }

    fun getMapAsync(callback: OnMapReadyCallback) {
        // If the view has not been created yet, map is null and the callback is dropped, where the
        // Maps SDK calls it once the map is ready.
        Handler(Looper.getMainLooper()).post { map?.let(callback::onMapReady) }
    }
}
