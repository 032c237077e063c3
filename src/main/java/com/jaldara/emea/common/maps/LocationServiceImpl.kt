/*
 * Feeds device location into a shared state flow. getCurrentLocation can first wait for a location
 * permission, then registers a high-accuracy fused-provider request whose callback writes each
 * latest fix into lastUserLocation. getLastUserLocationFlow exposes that state without its initial
 * null. Each call to getCurrentLocation registers a new callback, since none is kept or removed.
 */
package com.jaldara.emea.common.maps

import android.content.Context
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority
import com.jaldara.emea.base_kmm.common.maps.LocationService
import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.utils.Permission
import com.jaldara.emea.utils.PermissionHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

class LocationServiceImpl(
    private val context: Context,
    private val permissionHelper: PermissionHelper,
    private val locationProvider: FusedLocationProviderClient,
) : LocationService {
    /**
     * Starts as null so collectors get nothing until the first fix; a StateFlow does not re-emit a
     * value equal to the current one.
     */
    private val lastUserLocation = MutableStateFlow<LatLngDTO?>(null)

    override fun getLastUserLocationFlow(): Flow<LatLngDTO> = lastUserLocation.filterNotNull()

    override suspend fun getCurrentLocation(waitForGPS: Boolean) {
        // Poll until a location permission has been granted
        while (
            waitForGPS &&
            !permissionHelper.hasPermission(context, Permission.ACCESS_FINE_LOCATION) &&
            !permissionHelper.hasPermission(context, Permission.ACCESS_COARSE_LOCATION)
        ) {
            // Rechecks every two seconds; when waitForGPS is false the loop never runs, even
            // without permission.
            delay(2000)
        }

        // Asks for updates every 100 ms, at least 50 ms apart, and only after 500 m of movement.
        val locationRequest = LocationRequest.Builder(100).apply {
            setMinUpdateIntervalMillis(50)
            setMinUpdateDistanceMeters(500F)
            setMaxUpdates(Integer.MAX_VALUE)
            setPriority(Priority.PRIORITY_HIGH_ACCURACY)
        }.build()

        val callback: LocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                val location = locationResult.lastLocation
                // Skips results without a last location and keeps the previous value.
                if (location != null) {
                    lastUserLocation.value = LatLngDTO(location.latitude, location.longitude)
                }
            }
        }
        locationProvider.requestLocationUpdates(locationRequest, callback, Looper.getMainLooper())
    }
}
