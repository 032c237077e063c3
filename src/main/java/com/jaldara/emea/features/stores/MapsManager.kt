/*
 * Wraps a Google Map for the store locator: it draws one marker per store, swaps marker icons on
 * selection, moves the camera, and reports camera and tap events through optional listener fields.
 * The map arrives asynchronously from MapView.getMapAsync, and MapInitialisationListener is told
 * only after initializeMap has run, so callers must wait for that before calling any public method
 * that touches googleMap. Two maps, kept in step, link each store to its marker and each marker
 * back to its store, and setStores rebuilds both. On each camera-idle event the new target is
 * compared with the last recorded position to decide when to ask for fresh store data.
 */
package com.jaldara.emea.features.stores

import android.content.Context
import android.view.View
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.base_kmm.data.vo.NearbyStore
import com.jaldara.emea.features.stores.listeners.StoreSelectionListener
import com.jaldara.emea.stores_kmm.data.vo.NearbyStoreViewData
import com.jaldara.emea.utils.LocationUtils
import com.jaldara.emea.utils.Permission
import com.jaldara.emea.utils.PermissionHelper
import com.jaldara.emea.utils.ResUtils
import com.jaldara.emea.utils.extensions.show
import timber.log.Timber

/**
 * Value fed to LocationUtils.milesToKm in needsUpdate; the camera has to move farther than this
 * converted distance before new data is requested.
 */
private const val ZOOM_THRESHOLD = 10f
private const val METERS_IN_KM = 1000

class MapsManager(
        private val context: Context,
        mapView: MapView,
        private val locationButton: View,
        private val supportsMop: Boolean,
        private val permissionHelper: PermissionHelper,
        mapInitialisationListener: MapInitialisationListener
) {
    /**
     * The three icons are resolved once at construction, and the !! makes construction fail if any
     * drawable cannot be turned into a descriptor.
     */
    private val storeIcon: BitmapDescriptor = ResUtils.getBitmapDescriptor(context, R.drawable.ic_store_dot_android)!!
    private val closedStoreIcon: BitmapDescriptor = ResUtils.getBitmapDescriptor(context, R.drawable.ic_store_closed_dot_android)!!
    private val selectedStoreIcon: BitmapDescriptor = ResUtils.getBitmapDescriptor(context, R.drawable.ic_selected_store_pin_android)!!
    var cameraChangeListener: CameraChangeListener? = null
    var dataRequestListener: DataRequestListener? = null
    var myLocationClickListener: MyLocationClickListener? = null
    var storeSelectionListener: StoreSelectionListener? = null
    var mapInteractionListener: MapInteractionListener? = null
    /**
     * Baseline for the data-refresh check: the last position that triggered a data request or that
     * setCenterLocation moved to, or the first idle position; null until one of those happens.
     */
    private var currentCameraPosition: CameraPosition? = null
    /**
     * Mirror images of each other: storeMarkerMap serves lookups by store (navigateToStore,
     * selectStore) and markerStoreMap serves lookups by tapped marker; only createMarkers and
     * clearMarkers change them.
     */
    private val storeMarkerMap: MutableMap<NearbyStoreViewData, Marker> = mutableMapOf()
    private val markerStoreMap: MutableMap<Marker, NearbyStoreViewData> = mutableMapOf()
    /**
     * Assigned only inside the getMapAsync callback; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var googleMap: GoogleMap

    init {
        try {
            // A failure here is only logged, and map loading goes ahead regardless.
            MapsInitializer.initialize(context)
        } catch (e: Exception) {
            Timber.e("MapsManager: %${e.message}")
        }

        mapView.getMapAsync { map ->
            Timber.d("MapsManager: map view present")
            googleMap = map
            // Listeners and UI settings are installed before the initialisation listener fires, so
            // a caller reacting to onMapInitialised finds the map fully wired.
            initializeMap()
            mapInitialisationListener.onMapInitialised()
        }
    }

    fun setMapBottomPadding(padding: Int) {
        googleMap.setPadding(0, 0, 0, padding)
    }

    /**
     * Does nothing when centerLocation is null. Both branches record the target as the refresh
     * baseline at once, so the idle after this move triggers a data request only if the camera
     * ends more than the threshold away from it.
     */
    fun setCenterLocation(centerLocation: LatLngDTO?, zoomLevel: Float, animate: Boolean) {
        centerLocation?.let {
            Timber.d("zoomToUserLocation: zooming to center location")
            val cameraPosition = CameraPosition.Builder()
                    .target(LocationUtils.toAndroidForm(centerLocation))
                    .zoom(zoomLevel)
                    .build()
            if (animate) {
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            } else {
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            }
            currentCameraPosition = cameraPosition
        }
    }

    fun setStores(stores: List<NearbyStoreViewData>?) {
        createMarkers(stores)
    }

    private fun createMarkers(stores: List<NearbyStoreViewData>?) {
        // Each call replaces the whole marker set, so a null or empty list leaves the map with no
        // store markers.
        clearMarkers()

        stores?.forEach { store ->
            val marker = googleMap.addMarker(MarkerOptions()
                    .position(LocationUtils.toAndroidForm(store.latLng))
                    .title(store.name)
                    .anchor(0.5f, 0.5f)
                    .icon(getIcon(store))
            ) ?: return@forEach

            // A marker that addMarker returns as null is skipped and never enters either lookup
            // map.
            storeMarkerMap[store] = marker
            markerStoreMap[marker] = store
        }
    }

    private fun getIcon(store: NearbyStoreViewData): BitmapDescriptor {
        // In ordering mode "open" means open for ordering; otherwise it means an open state of
        // OPEN_NOW. A store that is open but not taking orders therefore gets the closed dot in
        // ordering mode.
        val isOpenNow = if (supportsMop) {
            store.isOpenForOrdering
        } else store.openState == NearbyStore.OpenState.OPEN_NOW

        return if (isOpenNow) storeIcon else closedStoreIcon
    }

    private fun clearMarkers() {
        // Markers are taken off the map through markerStoreMap's keys before both maps are
        // emptied.
        markerStoreMap.forEach { it.key.remove() }
        markerStoreMap.clear()
        storeMarkerMap.clear()
    }

    private fun selectMarker(marker: Marker) {
        // The selected pin is anchored at its bottom centre so its tip sits on the store, while
        // the dot icons are anchored at their centre.
        marker.setIcon(selectedStoreIcon)
        marker.setAnchor(0.5f, 1.0f)
    }

    /**
     * Falls back to the open-store dot when the marker is not in markerStoreMap.
     */
    private fun deselectMarket(marker: Marker) {
        // Restore the open/closed icon the marker had before it was selected
        marker.setIcon(markerStoreMap[marker]?.let { getIcon(it) } ?: storeIcon)
        marker.setAnchor(0.5f, 0.5f)
    }

    fun navigateToStore(store: NearbyStoreViewData) {
        // Stores without a marker are ignored. Other markers are not reset here, and the camera
        // zooms to level 15 on the store.
        storeMarkerMap[store]?.let {
            selectMarker(it)
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(it.position, 15f))
        }
    }

    fun navigateToLocation(location: LatLngDTO, zoomLevel: Float) {
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                LocationUtils.toAndroidForm(location),
                zoomLevel)
        )
    }

    /**
     * A map tap is reported as interaction with isTap true and the start of any camera move with
     * isTap false; the move-start reason is not checked, so camera moves made by this class also
     * produce that call.
     */
    private fun initializeMap() {
        googleMap.setOnMarkerClickListener { onMarkerClick(it) }
        googleMap.setOnCameraIdleListener(GoogleMap.OnCameraIdleListener { this.onCameraIdle() })
        googleMap.setOnMapClickListener ( GoogleMap.OnMapClickListener {
            onMapInteraction(true)
        })
        googleMap.setOnCameraMoveStartedListener {
            onMapInteraction(false)
        }

        val uiSettings = googleMap.uiSettings
        uiSettings.isCompassEnabled = false
        uiSettings.isMapToolbarEnabled = false
        uiSettings.isScrollGesturesEnabled = true
        uiSettings.isRotateGesturesEnabled = true
        uiSettings.isTiltGesturesEnabled = false
        uiSettings.isZoomControlsEnabled = false
        uiSettings.isZoomGesturesEnabled = true
        uiSettings.isMyLocationButtonEnabled = false

        // Either location permission is enough to turn on the location layer and wire the custom
        // button; without one the button keeps its layout visibility and gets no click handler.
        if (permissionHelper.hasPermission(context, Permission.ACCESS_COARSE_LOCATION) ||
                permissionHelper.hasPermission(context, Permission.ACCESS_FINE_LOCATION)) {
            googleMap.isMyLocationEnabled = true
            locationButton.show()
            locationButton.setOnClickListener {
                myLocationClickListener?.onMyLocationClick()
            }
        }
    }

    private fun onMapInteraction(isTap: Boolean) {
        mapInteractionListener?.onMapInteraction(isTap)
    }

    /**
     * Runs each time the camera stops. Every idle reports target and zoom, but a data request
     * follows only when the target is far enough from the baseline, which then moves to the new
     * position. On the first idle the baseline becomes the current position, so the distance is
     * zero and nothing is requested. Several short pans are all measured from the old baseline, so
     * together they can pass the threshold and trigger a request.
     */
    private fun onCameraIdle() {
        val cameraPosition = googleMap.cameraPosition
        if (currentCameraPosition == null) {
            currentCameraPosition = cameraPosition
        }
        cameraChangeListener?.onCameraChange(
                LocationUtils.toKMM(cameraPosition.target),
                cameraPosition.zoom
        )

        if (needsUpdate(cameraPosition)) {
            currentCameraPosition = cameraPosition
            dataRequestListener?.run {
                onRequestData(LocationUtils.toKMM(currentCameraPosition!!.target))
            }
        }
    }

    private fun needsUpdate(cameraPosition: CameraPosition?): Boolean {
        return cameraPosition?.let { needsUpdate(LocationUtils.toKMM(cameraPosition.target)) } ?: false
    }

    /**
     * Returns false while there is no baseline. The distance in meters is compared with
     * milesToKm(ZOOM_THRESHOLD) kilometres times METERS_IN_KM.
     */
    private fun needsUpdate(newTarget: LatLngDTO): Boolean {
        val currentCameraPosition = currentCameraPosition ?: return false

        return LocationUtils.calculateInMetersDistance(
                LocationUtils.toKMM(currentCameraPosition.target),
                newTarget
        ) > LocationUtils.milesToKm(ZOOM_THRESHOLD) * METERS_IN_KM
    }

    /**
     * Returning true consumes the tap and suppresses the map's default centring and info window.
     * It returns false only when a listener is set and the marker is not a store marker; with no
     * listener, every tap is consumed and ignored.
     */
    private fun onMarkerClick(marker: Marker): Boolean {
        storeSelectionListener?.let {
            val store = markerStoreMap[marker] ?: return false
            it.onStoreSelected(store)
        }
        return true
    }

    /**
     * Each marker whose store has this number gets the selected pin, and every other marker goes
     * back to its dot.
     */
    fun selectStore(storeNumber: String) {
        storeMarkerMap.forEach { (store, marker) ->
            if (store.storeNumber == storeNumber) {
                selectMarker(marker)
            } else {
                deselectMarket(marker)
            }
        }
    }

    /**
     * Called on every camera idle, with the target converted to LatLngDTO.
     */
    fun interface CameraChangeListener {
        fun onCameraChange(newLocation: LatLngDTO, zoomLevel: Float)
    }

    interface DataRequestListener {
        fun onRequestData(location: LatLngDTO)
    }

    /**
     * isTap is true for a map tap and false when a camera move starts.
     */
    interface MapInteractionListener {
        fun onMapInteraction(isTap: Boolean)
    }

    fun interface MyLocationClickListener {
        fun onMyLocationClick()
    }

    fun interface MapInitialisationListener {
        fun onMapInitialised()
    }
}
