// Test stand-in for the Maps SDK under Robolectric (no Google Play services): a MapView shadow giving a working
// GoogleMap over an in-memory delegate, and the fused location client fed by the shadow LocationManager.
package com.jaldara.emea.features.stores

import android.content.Context
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewGroup

/**
 * Test shadow of the Maps SDK's MapView. Robolectric has no Google Play services, so the SDK never hands out a
 * map; this gives MapView a GoogleMap over an in-memory delegate: the camera goes where it is told and then
 * reports idle (as the map does after a move), markers and settings are accepted, nothing is drawn.
 */
@Implements(MapView::class)
class ShadowMapView : ShadowViewGroup() {
    private val map by lazy { GoogleMap(mapDelegate()) }

    @Implementation
    fun getMapAsync(callback: OnMapReadyCallback) = callback.onMapReady(map)

    companion object {
        /** The factories MapsInitializer would set up from Play services: camera updates carry their target position. */
        fun installFactories() {
            CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate::class.java) { name, args ->
                when (name) {
                    "newLatLngZoom" -> ObjectWrapper.wrap(CameraPosition(args[0] as LatLng, args[1] as Float, 0f, 0f))
                    "newLatLng" -> ObjectWrapper.wrap(CameraPosition(args[0] as LatLng, 15f, 0f, 0f))
                    "newCameraPosition" -> ObjectWrapper.wrap(args[0] as CameraPosition)
                    else -> ObjectWrapper.wrap(Unit)
                }
            })
            BitmapDescriptorFactory.zza(proxy(com.google.android.gms.internal.maps.zzi::class.java) { _, args -> ObjectWrapper.wrap(args.firstOrNull() ?: Unit) })
        }

        private fun mapDelegate(): IGoogleMapDelegate {
            var camera = CameraPosition(LatLng(0.0, 0.0), 2f, 0f, 0f)
            var idleListener: com.google.android.gms.maps.internal.zzp? = null
            return proxy(IGoogleMapDelegate::class.java) { name, args ->
                when (name) {
                    "getCameraPosition" -> camera
                    "setOnCameraIdleListener" -> { idleListener = args[0] as com.google.android.gms.maps.internal.zzp?; null }
                    "moveCamera", "animateCamera", "animateCameraWithCallback", "animateCameraWithDurationAndCallback" -> {
                        (ObjectWrapper.unwrap<Any>(args[0] as IObjectWrapper) as? CameraPosition)?.let { camera = it }
                        Handler(Looper.getMainLooper()).post { idleListener?.zzb() }
                        null
                    }
                    else -> DEFAULT
                }
            }
        }

        private val DEFAULT = Any()

        /** An interface whose calls go to [answer]; DEFAULT answers give the type's zero value, or a further such proxy for an interface. */
        @Suppress("UNCHECKED_CAST")
        fun <T> proxy(type: Class<T>, answer: (String, Array<Any?>) -> Any? = { _, _ -> DEFAULT }): T =
            Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, method, args ->
                when (method.name) {
                    "equals" -> self === args!![0]
                    "hashCode" -> System.identityHashCode(self)
                    "toString" -> "stand-in ${type.simpleName}"
                    else -> answer(method.name, args ?: emptyArray()).let { if (it !== DEFAULT) it else zero(method.returnType) }
                }
            } as T

        private fun zero(type: Class<*>): Any? = when {
            type == java.lang.Boolean.TYPE -> false
            type == Integer.TYPE -> 0
            type == java.lang.Float.TYPE -> 0f
            type == java.lang.Double.TYPE -> 0.0
            type == java.lang.Long.TYPE -> 0L
            type.isInterface -> proxy(type)
            else -> null
        }

        /**
         * The fused location client as the app asks it, fed by Robolectric's shadow LocationManager: an update request
         * gets the last known GPS fix, then every fix the test simulates.
         */
        fun fusedLocation(context: Context): FusedLocationProviderClient {
            val locationManager = context.getSystemService(LocationManager::class.java)
            return proxy(FusedLocationProviderClient::class.java) { name, args ->
                if (name == "requestLocationUpdates" && args.size == 3 && args[1] is LocationCallback) {
                    val callback = args[1] as LocationCallback
                    Handler(args[2] as Looper).post {
                        locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)?.let { callback.onLocationResult(LocationResult.create(listOf(it))) }
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, { callback.onLocationResult(LocationResult.create(listOf(it))) }, args[2] as Looper)
                    }
                }
                Tasks.forResult<Any?>(null) as Task<*>
            }
        }
    }
}
