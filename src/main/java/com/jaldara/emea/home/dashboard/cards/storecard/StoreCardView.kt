/*
 * Displays a static map card that either frames the user and a store, with a store marker and a
 * distance label, or centres on the user alone. The map arrives asynchronously, so the show calls
 * record the requested State, and updateMap applies it only once googleMap is set. initMap then
 * replays whatever state was recorded last. Clicks on the map and on the explore button go to the
 * same listener, and onDestroy winds the MapView down.
 */
package com.jaldara.emea.home.dashboard.cards.storecard

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.home.dashboard.cards.BaseDashboardCardView
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.utils.FormatUtils
import com.jaldara.emea.utils.LocationUtils
import com.jaldara.emea.utils.ResUtils

class StoreCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseDashboardCardView(context, attrs, defStyleAttr, true) {

    private val mapView: MapView
    private val distanceTv: TextView
    private val numberOfStoresTv: TextView
    private val exploreButton: Button

    private var onClickListener: OnClickListener? = null
    private lateinit var googleMap: GoogleMap
    private var state: State = State.None


    init {
        createView(context, R.layout.store_cardview_layout)
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.grey100))

        mapView = findViewById(R.id.mapView)
        // A MapView used outside a fragment needs its lifecycle driven by hand. Passing null
        // restores no saved state.
        mapView.onCreate(null)

        mapView.getMapAsync { googleMap ->
            initMap(googleMap)
        }

        distanceTv = findViewById(R.id.distance_tv)
        numberOfStoresTv = findViewById(R.id.number_of_stores_tv)
        exploreButton = findViewById(R.id.explore_button)
    }

    private fun initMap(googleMap: GoogleMap) {
        // Any exception from the setup below is swallowed. googleMap is still stored and updateMap
        // still runs, so the camera moves even if some settings were not applied.
        runCatching {
            MapsInitializer.initialize(context)
            mapView.onResume()

            // Every gesture and control is switched off, so the map acts as a fixed preview.
            googleMap.uiSettings.isCompassEnabled = false
            googleMap.uiSettings.isMapToolbarEnabled = false
            googleMap.uiSettings.isScrollGesturesEnabled = false
            googleMap.uiSettings.isRotateGesturesEnabled = false
            googleMap.uiSettings.isTiltGesturesEnabled = false
            googleMap.uiSettings.isZoomControlsEnabled = false
            googleMap.uiSettings.isZoomGesturesEnabled = false
            googleMap.uiSettings.isMyLocationButtonEnabled = false

            googleMap.isMyLocationEnabled = true

            // Forwards map taps to the listener given to setOnClickListener; until one is set,
            // taps do nothing.
            googleMap.setOnMapClickListener {
                onClickListener?.onClick(this)
            }
        }
        this.googleMap = googleMap
        updateMap()
    }

    fun showNearbyStore(userLocation: LatLngDTO, storeLocation: LatLngDTO) {
        state = State.NearbyStore(userLocation, storeLocation)
        val context = context
        distanceTv.text = context.getString(
            R.string.Stores_Selection_DistanceToStore_Label,
            FormatUtils.formatDistance(context, storeLocation, userLocation)
        )
        numberOfStoresTv.setText(R.string.Dashboard_Tiles_Stores_Nearby_Label)
        updateMap()
    }

    fun showUserLocation(userLocation: LatLngDTO) {
        state = State.User(userLocation)
        distanceTv.text = ""
        numberOfStoresTv.text = ""
        updateMap()
    }

    private fun updateMap() {
        // Before getMapAsync delivers the map this does nothing; initMap applies the stored state
        // later.
        if (!::googleMap.isInitialized) return

        when (val currentState = state) {
            is State.NearbyStore -> {
                moveMapToStore(currentState.userLocation, currentState.storeLocation)
            }
            is State.User -> {
                moveMapToUser(currentState.userLocation)
            }
            else -> Unit
        }
    }

    private fun moveMapToUser(userLocation: LatLngDTO) {
        val position = CameraPosition.Builder()
            .target(LocationUtils.toAndroidForm(userLocation))
            .zoom(14f)
            .build()
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(position))
    }

    private fun moveMapToStore(userLocation: LatLngDTO, storeLocation: LatLngDTO) {
        val builder = LatLngBounds.Builder()
        builder.include(LocationUtils.toAndroidForm(userLocation))
        builder.include(LocationUtils.toAndroidForm(storeLocation))

        val bounds = builder.build()

        // Removes earlier markers so that repeated calls leave just one store marker.
        googleMap.clear()

        googleMap.addMarker(MarkerOptions()
            .icon(ResUtils.getBitmapDescriptor(this.context, R.drawable.ic_store_dot_android))
            .anchor(0.5f, 0.5f)
            .position(LocationUtils.toAndroidForm(storeLocation)))

        // A bounds-based camera move needs the map to have a laid-out size, so the move waits for
        // the load callback. Each call replaces the previous callback.
        googleMap.setOnMapLoadedCallback {
            if (context == null) {
                return@setOnMapLoadedCallback
            }
            // The padding keeps both points inside the view's edges rather than on them.
            googleMap.moveCamera(
                CameraUpdateFactory.newLatLngBounds(
                    bounds,
                    resources.getDimensionPixelOffset(R.dimen.home_map_padding)
                )
            )
            mapView.minimumHeight = measuredHeight
        }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // A null listener is ignored, so the previous one stays. The listener is attached to the
        // explore button and the map, not to the card itself.
        if (listener == null) return
        onClickListener = listener

        exploreButton.setOnSingleClickListener(listener)
    }

    fun onDestroy() {
        // Clearing the listener turns later map taps into no-ops. The MapView is then taken
        // through pause, stop and destroy in lifecycle order.
        onClickListener = null
        mapView.onPause()
        mapView.onStop()
        mapView.onDestroy()
    }

    private sealed class State {
        /**
         * Initial state before any show call; updateMap leaves the camera untouched for it.
         */
        object None : State()

        class NearbyStore(val userLocation: LatLngDTO, val storeLocation: LatLngDTO) : State()

        class User(val userLocation: LatLngDTO) : State()
    }
}
