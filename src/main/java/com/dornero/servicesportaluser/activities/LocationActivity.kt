/*
 * Lets the user pick a point on a Google map and returns it to the caller as an address line plus
 * latitude and longitude. Once the map is ready, onMapReady starts fused location updates and
 * installs map-tap and place-search handlers. Each handler stores the chosen point in d_lat and
 * d_lng and persists it under the "latitude", "longitude" and "address" keys. The location
 * callback first centres on the device fix, then lets any saved point override it, so a stored
 * selection wins on every update. Confirming reverse-geocodes d_lat and d_lng; updates stop in
 * onPause and restart in onResume.
 */
package com.dornero.servicesportaluser.activities

import android.Manifest
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener
import com.dornero.servicesportaluser.R
import com.dornero.servicesportaluser.databinding.ActivityLocationBinding
import java.io.IOException
import java.util.Locale

/**
 * Hosts both the map fragment and the autocomplete fragment, and is the OnMapReadyCallback that
 * wires them together once the map exists.
 */
class LocationActivity : FragmentActivity(), OnMapReadyCallback {
    private lateinit var binding: ActivityLocationBinding
    var mGoogleMap: GoogleMap? = null
    var mapFrag: SupportMapFragment? = null
    var mLocationRequest: LocationRequest? = null
    var mLastLocation: Location? = null
    var mCurrLocationMarker: Marker? = null
    var mFusedLocationClient: FusedLocationProviderClient? = null
    var mSharedPreferences: SharedPreferences? = null
    /**
     * The currently selected coordinates, written by the location callback, map taps and place
     * picks, and read by confirm. Until one of these runs they stay 0.0, so confirming that early
     * geocodes (0.0, 0.0).
     */
    var d_lat = 0.0
    var d_lng = 0.0
    /**
     * Holds the first address line found for the last tap or place pick, or an empty string when
     * geocoding found nothing.
     */
    var address = ""
    var mapView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLocationBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        // The "latitude", "longitude" and "address" keys written by the tap and place handlers are
        // read back by the location callback.
        mSharedPreferences = getSharedPreferences("preference", MODE_PRIVATE)
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        val API_KEY: String = "YOUR_PLACES_API_KEY"
        // Places must be initialised before the autocomplete fragment is configured in onMapReady.
        Places.initialize(applicationContext, API_KEY)

        // Get the SupportMapFragment and request notification when the map is ready to be used.
        mapFrag = this.supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment?
        mapFrag!!.getMapAsync(this)
        // Kept so onMapReady can search the map's own view tree for the location button; it is
        // null if the fragment has no view yet.
        this.mapView = mapFrag!!.view

        binding.btnConfirm.setOnClickListener {
            finish()
        }

        // This second listener replaces the one set just above, so confirming reverse-geocodes the
        // current selection. The screen closes with RESULT_OK carrying "address", "lat" and "lng"
        // only when the geocoder finds at least one address; otherwise (no result, or the
        // geocoder unreachable) the tap does nothing and the screen stays open.
        binding.btnConfirm.setOnClickListener {
            val geocoder = Geocoder(this, Locale.getDefault())
            val addresses = try {
                geocoder.getFromLocation(d_lat, d_lng, 1) // 1 = maximum number of results
            } catch (e: IOException) {
                null
            }

            if (!addresses.isNullOrEmpty()) {
                val currentAddress = addresses!![0].getAddressLine(0)
                val resultIntent = Intent()
                resultIntent.putExtra("address", currentAddress.toString())
                resultIntent.putExtra("lat", d_lat)
                resultIntent.putExtra("lng", d_lng)
                setResult(RESULT_OK, resultIntent)
                finish()
            }
        }

    }

    /**
     * With no call to super, the system back action does nothing, so the screen closes only
     * through the confirm button.
     */
    override fun onBackPressed() {

    }

    override fun onPause() {
        super.onPause()
        //stop location updates when Activity is no longer active
        if (mFusedLocationClient != null) {
            mFusedLocationClient!!.removeLocationUpdates(mLocationCallback)
        }
    }

    /**
     * On the first resume mLocationRequest is still null, because the map is not ready yet, so
     * onMapReady makes the first request instead.
     */
    override fun onResume() {
        super.onResume()
        // Restarts the updates onPause stopped, once onMapReady has set up the request.
        if (mLocationRequest != null && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            mFusedLocationClient!!.requestLocationUpdates(
                mLocationRequest,
                mLocationCallback,
                Looper.myLooper()
            )
        }
    }

    /**
     * Delivered on the looper passed at registration (Looper.myLooper() in onMapReady and
     * onResume). mGoogleMap is already set by then, since registration only happens once the map
     * is ready.
     */
    var mLocationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            val locationList = locationResult.locations
            // An empty batch skips recentring, but the saved-point step below still runs.
            if (locationList.size > 0) {
                //The last location in the list is the newest
                val location = locationList[locationList.size - 1]
                mLastLocation = location
                if (mCurrLocationMarker != null) {
                    mCurrLocationMarker!!.remove()
                }


                val latLng = LatLng(location.latitude, location.longitude)
                // Remember the current position as the selected one
                d_lat = location!!.latitude
                d_lng = location.longitude
                val cameraPosition =
                    CameraPosition.Builder().target(LatLng(latLng.latitude, latLng.longitude))
                        .zoom(16F).build()
                mGoogleMap!!.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))


            }

            Log.e("TGED", "NEW CHECK inside location change")
            Log.e(
                "TGED",
                "NEW CHECK" + mSharedPreferences!!.getString("latitude", "").toString() + " " + mSharedPreferences!!.getString(
                    "longitude",
                    ""
                )
            )

            // Show a marker at the previously saved location, if any
            if (!mSharedPreferences!!.getString("latitude", "")
                    .isNullOrEmpty() && !mSharedPreferences!!.getString("longitude", "").isNullOrEmpty()
            ) {
                // Get preselect location from shared preferences
                Log.e(
                    "TGED",
                    "NEW CHECK" + mSharedPreferences!!.getString("latitude", "")
                        .toString() + " " + mSharedPreferences!!.getString("longitude", "")
                )

                // The values were written as "" + Double, so they parse back directly; for
                // example, "48.137" becomes 48.137.
                val location = LatLng(
                    mSharedPreferences!!.getString("latitude", "")!!.toDouble(),
                    mSharedPreferences!!.getString("longitude", "")!!.toDouble()
                )

                val markerOptions = MarkerOptions()
                markerOptions.position(location)
                markerOptions.title(location.latitude.toString() + " : " + location.longitude)

                d_lat = location!!.latitude
                d_lng = location.longitude
                // Clearing removes every marker, including one added by an earlier update, so only
                // the single saved marker remains.
                mGoogleMap!!.clear()

                val cameraPosition =
                    CameraPosition.Builder().target(LatLng(location.latitude, location.longitude))
                        .zoom(16F).build()
                mGoogleMap!!.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
                mGoogleMap!!.addMarker(markerOptions)
            }
        }
    }


    override fun onMapReady(googleMap: GoogleMap) {
        mGoogleMap = googleMap
        mLocationRequest = LocationRequest()
        //Set the desired interval for active location updates, in milliseconds.
        mLocationRequest!!.setInterval(120000L)

        //Set the fastest rate for active location updates, in milliseconds.
        //updates will never be more frequent than this value, but they may be less frequent.
        mLocationRequest!!.setFastestInterval(120000L)

        //Sets the priority of the request
        mLocationRequest!!.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
        // Below Android M, location permission is granted at install time, so no runtime check is
        // needed. From M on, without the permission the map gets neither updates nor the
        // my-location layer, and this class does not ask for the permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                mFusedLocationClient!!.requestLocationUpdates(
                    mLocationRequest,
                    mLocationCallback,
                    Looper.myLooper()
                )
                // Enabling the my-location layer requires the location permission, so it is set
                // only on the paths where the permission is held.
                mGoogleMap!!.isMyLocationEnabled = true
            }
        } else {
            mFusedLocationClient!!.requestLocationUpdates(
                mLocationRequest,
                mLocationCallback,
                Looper.myLooper()
            )
            mGoogleMap!!.isMyLocationEnabled = true
        }
        if (this.mapView != null &&
            this.mapView!!.findViewById<View?>("1".toInt()) != null
        ) {
            // Get the my-location button view
            // and move it down from the top edge
            val locationButton: View = (mapView!!.findViewById<View>("1".toInt())
                .parent as View).findViewById<View>("2".toInt())
            // The cast assumes the button's parent is a RelativeLayout; any other parent type
            // throws ClassCastException here.
            val layoutParams = (locationButton.layoutParams as RelativeLayout.LayoutParams)

            // A subject of 0 clears the ALIGN_PARENT_TOP rule. setMargins takes pixels, so a top
            // margin of 170 px gives a different dp gap on each screen density.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            layoutParams.setMargins(0, 170, 0, 0);
        }


        // A tap makes the tapped point the new selection. It replaces the marker, moves the camera
        // and persists the point so later location updates keep showing it.
        mGoogleMap!!.setOnMapClickListener { point ->

            run {
                val markerOptions = MarkerOptions()
                markerOptions.position(point)
                markerOptions.title(point.latitude.toString() + " : " + point.longitude)

                d_lat = point!!.latitude
                d_lng = point.longitude
                // The map is cleared before the new marker is added, so only the tapped point
                // stays marked.
                mGoogleMap!!.clear()
                mGoogleMap!!.animateCamera(CameraUpdateFactory.newLatLng(point))
                mGoogleMap!!.addMarker(markerOptions)
                // Reverse geocoding runs synchronously on the main thread inside the tap, so the
                // UI waits for the lookup.
                val geocoder = Geocoder(this, Locale.getDefault())
                val addresses = try {
                    geocoder.getFromLocation(d_lat, d_lng, 1) // 1 = maximum number of results
                } catch (e: IOException) {
                    null
                }
                // With no geocoder result, or the geocoder unreachable, the address is stored as
                // an empty string.
                address = if (addresses.isNullOrEmpty()) "" else addresses[0].getAddressLine(0)

                // commit() writes synchronously, once per key. The next location callback reads
                // these keys back and recentres on this point. For example, a tap at 48.137,
                // 11.575 stores "48.137" and "11.575".
                mSharedPreferences!!.edit().putString("latitude", "" + d_lat).commit()
                mSharedPreferences!!.edit().putString("longitude", "" + d_lng).commit()
                mSharedPreferences!!.edit().putString("address", "" + address).commit()
            }
        }

        // Initialize the AutocompleteSupportFragment.
        val autocompleteFragment: AutocompleteSupportFragment =
            (supportFragmentManager.findFragmentById(R.id.autocomplete_fragment) as AutocompleteSupportFragment?)!!

        // LAT_LNG has to be requested because onPlaceSelected reads place.latLng for the marker,
        // the camera and the stored coordinates.
        autocompleteFragment.setPlaceFields(
            listOf(
                Place.Field.ID,
                Place.Field.NAME,
                Place.Field.LAT_LNG
            )
        )


        // Set up a PlaceSelectionListener to handle the response.
        autocompleteFragment.setOnPlaceSelectedListener(object : PlaceSelectionListener {
            // Follows the same steps as a map tap, using the place's coordinates. A searched place
            // therefore becomes the persisted selection that later location updates return to.
            override fun onPlaceSelected(place: Place) {
                val markerOptions = MarkerOptions()
                markerOptions.position(place.latLng)
                markerOptions.title(place.latLng.latitude.toString() + " : " + place.latLng.longitude)

                d_lat = place.latLng.latitude
                d_lng = place.latLng.longitude
                mGoogleMap!!.clear()
                mGoogleMap!!.animateCamera(CameraUpdateFactory.newLatLng(place.latLng))
                mGoogleMap!!.addMarker(markerOptions)
                val geocoder = Geocoder(this@LocationActivity, Locale.getDefault())
                val addresses = try {
                    geocoder.getFromLocation(d_lat, d_lng, 1) // 1 = maximum number of results
                } catch (e: IOException) {
                    null
                }
                address = if (addresses.isNullOrEmpty()) "" else addresses[0].getAddressLine(0)
                mSharedPreferences!!.edit().putString("latitude", "" + d_lat).commit()
                mSharedPreferences!!.edit().putString("longitude", "" + d_lng).commit()
                mSharedPreferences!!.edit().putString("address", "" + address).commit()

                Log.e(
                    "TGED",
                    "CURRENT LOC FROM PLACE PICKER==> $address"
                )
            }

            // A failed search only logs; the current selection, marker and stored keys are left
            // unchanged.
            override fun onError(status: Status) {
                // Handle Error
                Log.e("TGED", "An error occurred: $status")
            }
        })
    }

}
