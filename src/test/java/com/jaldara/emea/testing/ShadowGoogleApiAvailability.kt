package com.jaldara.emea.testing

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The host's answer to "are Play services available?" (what Robolectric's shadows-playservices answers, an
 * artifact no registry here serves): a device with Play services says SUCCESS; a test may set another code.
 */
@Implements(GoogleApiAvailability::class)
class ShadowGoogleApiAvailability {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = availability

    @Implementation
    fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int = availability

    companion object {
        @JvmStatic
        var availability = ConnectionResult.SUCCESS
    }
}
