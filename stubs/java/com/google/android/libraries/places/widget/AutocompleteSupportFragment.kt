// Stands in for the Places SDK's AutocompleteSupportFragment (served by no registry here): a
// search field; on the search action or Enter, Android's Geocoder turns the text into a Place for
// the listener, or the listener gets onError when nothing is found. Name and point are the only
// fields filled.
package com.google.android.libraries.places.widget

import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener
import java.io.IOException

class AutocompleteSupportFragment : Fragment() {
    private var listener: PlaceSelectionListener? = null

    /**
     * The list is ignored in this stub, where the Places SDK fills only the fields requested here.
     */
    fun setPlaceFields(fields: List<Place.Field>) {}

    fun setOnPlaceSelectedListener(listener: PlaceSelectionListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        EditText(inflater.context).apply {
            hint = "Search"
            isSingleLine = true
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            setOnEditorActionListener { v, _, event ->
                if (event?.action != KeyEvent.ACTION_UP) search(v.text.toString())
                true
            }
        }

    private fun search(text: String) {
        val activity = requireActivity()
        val deliver = { found: List<Address>? ->
            activity.runOnUiThread {
                val address = found?.firstOrNull { it.hasLatitude() && it.hasLongitude() }
                if (address != null) {
                    listener?.onPlaceSelected(Place(address.featureName ?: text, LatLng(address.latitude, address.longitude)))
                } else {
                    listener?.onError(Status(CommonStatusCodes.ERROR, "No place found for \"$text\""))
                }
            }
        }
        val geocoder = Geocoder(activity)
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(text, 1, object : Geocoder.GeocodeListener {
                override fun onGeocode(addresses: MutableList<Address>) = deliver(addresses)
                override fun onError(errorMessage: String?) = deliver(null)
            })
        } else {
            @Suppress("DEPRECATION")
            deliver(try { geocoder.getFromLocationName(text, 1) } catch (e: IOException) { null })
        }
    }
}
