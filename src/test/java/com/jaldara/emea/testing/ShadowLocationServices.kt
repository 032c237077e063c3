package com.jaldara.emea.testing

import android.app.Activity
import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.jaldara.emea.features.stores.ShadowMapView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The host's fused location provider (Play services' location, which Robolectric does not have): it reports the
 * device's GPS fixes from Robolectric's shadow LocationManager, as a device with Play services would.
 */
@Implements(LocationServices::class)
class ShadowLocationServices {
    companion object {
        @Implementation @JvmStatic
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = ShadowMapView.fusedLocation(context)

        @Implementation @JvmStatic
        fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient = ShadowMapView.fusedLocation(activity)
    }
}
