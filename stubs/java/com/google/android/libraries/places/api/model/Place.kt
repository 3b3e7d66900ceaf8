// Stands in for the Places SDK's Place (served by no registry here): a found place's name and point.
package com.google.android.libraries.places.api.model

import com.google.android.gms.maps.model.LatLng

class Place(val name: String?, val latLng: LatLng) {
    enum class Field { ID, NAME, LAT_LNG }
}
