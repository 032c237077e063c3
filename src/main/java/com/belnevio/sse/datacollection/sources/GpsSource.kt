/*
 * Reads the device location for the data-collection layer: getOrNull maps a GpsValues entry either
 * to a cached last-known fix from the GPS and/or network provider, or to a fresh fix polled from
 * both providers at once. Every path first checks ACCESS_FINE_LOCATION through the app context
 * from MMECore and yields null without it. Provider exceptions are passed to bio instead of being
 * thrown. Polling runs two coroutines under runBlocking, each waiting for one update within
 * POLLING_TIMEOUT_MS, and the first to finish cancels the other.
 */
package com.belnevio.sse.datacollection.sources

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.IDataSource
import com.belnevio.sse.datacollection.IDataSourceValues
import com.belnevio.sse.datacollection.sources.values.GpsValues
import com.belnevio.sse.ext.bio
import com.belnevio.sse.ext.permissionGranted
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Источник данных о местоположении
 * Требует ACCESS_FINE_LOCATION
 */
object GpsSource : IDataSource {

    /**
     * Throws NullPointerException whenever getOrNull yields null, for example for an unsupported
     * value, a missing permission, no fix or a caught exception.
     */
    override fun <T> get(dataSourceValue: IDataSourceValues): T {
        return getOrNull(dataSourceValue)!!
    }

    /**
     * Any Exception from the helpers is caught here, so callers only see a Location or null.
     * Because T is not reified, the final as? cast is unchecked: a wrong T shows up as a
     * ClassCastException where the caller uses the value.
     */
    override fun <T> getOrNull(dataSourceValue: IDataSourceValues): T? {
        val location = try {
            when (dataSourceValue) {
                GpsValues.LAST_KNOWN -> getLastKnownLocation()
                GpsValues.LAST_KNOWN_GPS -> getLastKnownLocationGps()
                GpsValues.LAST_KNOWN_NETWORK -> getLastKnownLocationNetwork()
                GpsValues.GPS_POLLED -> getLocationViaPolling()
                else -> null
            }
        } catch (exception: Exception) {
            exception.bio()
            null
        }
        @Suppress("UNCHECKED_CAST")
        return location as? T
    }

    /**
     * Prefers the cached GPS fix. The network provider is asked only when GPS returned null or
     * threw, so an older GPS fix is returned even if a newer network fix exists.
     */
    @SuppressLint("MissingPermission") // MissingPermission подавлено из-за использования permissionGranted
    private fun getLastKnownLocation(): Location? {
        val context = MMECore.getInstance().appContext
        if (!context.permissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            return null
        }
        // A missing LocationManager skips both lookups, and the method returns null.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        var gpsLocation: Location? = null
        var networkLocation: Location? = null
        if (locationManager != null) {
            try {
                gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            } catch (exception: Exception) {
                exception.bio()
            }
            // Сеть запрашивается только если GPS ничего не вернул
            if (gpsLocation == null) {
                try {
                    networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                } catch (exception: Exception) {
                    exception.bio()
                }
            }
        }
        return gpsLocation ?: networkLocation
    }

    /**
     * Same permission and error handling as getLastKnownLocation, but reads only the GPS
     * provider's cached fix.
     */
    @SuppressLint("MissingPermission") // MissingPermission подавлено из-за использования permissionGranted
    private fun getLastKnownLocationGps(): Location? {
        val context = MMECore.getInstance().appContext
        if (!context.permissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            return null
        }
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        var gpsLocation: Location? = null
        if (locationManager != null) {
            try {
                gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            } catch (exception: Exception) {
                exception.bio()
            }
        }
        return gpsLocation
    }

    /**
     * Counterpart of getLastKnownLocationGps for the network provider alone.
     */
    @SuppressLint("MissingPermission") // MissingPermission подавлено из-за использования permissionGranted
    private fun getLastKnownLocationNetwork(): Location? {
        val context = MMECore.getInstance().appContext
        if (!context.permissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            return null
        }
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        var networkLocation: Location? = null
        if (locationManager != null) {
            try {
                networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            } catch (exception: Exception) {
                exception.bio()
            }
        }
        return networkLocation
    }

    @SuppressLint("MissingPermission") // MissingPermission подавлено из-за использования permissionGranted
    private fun getLocationViaPolling(): Location? {
        val context = MMECore.getInstance().appContext
        if (!context.permissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            return null
        }
        // Unlike the last-known helpers, this one returns at once when no LocationManager is
        // available.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: return null

        // Blocks the calling thread for up to POLLING_TIMEOUT_MS while both provider requests run.
        return runBlocking {
            try {
                val networkDeferred = async {
                    getLocationFromProvider(locationManager, LocationManager.NETWORK_PROVIDER)
                }

                val gpsDeferred = async {
                    getLocationFromProvider(locationManager, LocationManager.GPS_PROVIDER)
                }

                // Whichever request completes first cancels the other, even when it completes with
                // null after its own timeout or a failed registration. For example, a network fix
                // at 120 ms cancels the GPS wait and is returned.
                networkDeferred.invokeOnCompletion { gpsDeferred.cancel() }
                gpsDeferred.invokeOnCompletion { networkDeferred.cancel() }

                withTimeoutOrNull(POLLING_TIMEOUT_MS) {
                    // Network is awaited first. If GPS finished first, the cancelled network await
                    // throws CancellationException, which is mapped to null, and the GPS result is
                    // then returned.
                    val networkLocation = try {
                        networkDeferred.await()
                    } catch (cancelled: CancellationException) {
                        null
                    }
                    val gpsLocation = try {
                        gpsDeferred.await()
                    } catch (cancelled: CancellationException) {
                        null
                    }
                    // Network takes precedence when both results are non-null.
                    networkLocation ?: gpsLocation
                }
            } catch (e: Exception) {
                e.bio()
                null
            }
        }
    }

    /**
     * Suspends until the provider delivers one location, and returns null after POLLING_TIMEOUT_MS
     * or when the request cannot be registered. The listener is removed on the first fix, on
     * cancellation (which includes the timeout) and on a registration failure.
     */
    @SuppressLint("MissingPermission")
    suspend fun getLocationFromProvider(
        locationManager: LocationManager,
        provider: String
    ): Location? {
        return withTimeoutOrNull(POLLING_TIMEOUT_MS) {
            suspendCancellableCoroutine<Location?> { continuation ->
                val listener = object : LocationListener {
                    override fun onLocationChanged(location: Location) {
                        try {
                            // Resuming a continuation that has already been resumed throws
                            // IllegalStateException, so a repeated callback is caught here before
                            // removeUpdates stops further callbacks.
                            continuation.resume(location)
                        } catch (exception: Exception) {
                            exception.bio()
                        }
                        locationManager.removeUpdates(this)
                    }

                    override fun onProviderEnabled(provider: String) {
                    }

                    override fun onProviderDisabled(provider: String) {
                    }
                    @Suppress("DEPRECATION")
                    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
                }
                continuation.invokeOnCancellation {
                    try {
                        locationManager.removeUpdates(listener)
                    } catch (removeException: Exception) {
                        removeException.bio()
                    }
                }
                try {
                    // Zero minimum time and zero minimum distance ask for the first fix as soon as
                    // one is available, and callbacks arrive on the main looper.
                    locationManager.requestLocationUpdates(
                        provider,
                        0L,
                        0f,
                        listener,
                        Looper.getMainLooper()
                    )
                } catch (exception: Exception) {
                    exception.bio()
                    // Resumes with null so the waiting coroutine finishes at once instead of
                    // waiting out the timeout.
                    continuation.resume(null)
                    try {
                        locationManager.removeUpdates(listener)
                    } catch (removeException: Exception) {
                        removeException.bio()
                    }
                }
            }
        }
    }

    /**
     * Used in milliseconds both as the per-provider timeout and as the overall polling timeout.
     */
    private const val POLLING_TIMEOUT_MS = 350L
}
