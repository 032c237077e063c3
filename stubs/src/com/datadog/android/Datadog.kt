// Stand-in for the Datadog Android SDK 1.x (com.datadoghq:dd-sdk-android), whose 1.x API no
// served version holds. It keeps the setup, the tracking consent and the user; it sends nothing,
// as there is no Datadog here (the app's settings leave monitoring off).
package com.datadog.android

import android.content.Context
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.Credentials
import com.datadog.android.privacy.TrackingConsent

object Datadog {

    @Volatile
    private var initialized = false

    @Volatile
    private var trackingConsent = TrackingConsent.PENDING

    @Volatile
    private var userId: String? = null

    fun isInitialized(): Boolean = initialized

    fun initialize(context: Context, credentials: Credentials, configuration: Configuration, trackingConsent: TrackingConsent) {
        if (!initialized) {
            this.trackingConsent = trackingConsent
            initialized = true
        }
    }

    fun setTrackingConsent(consent: TrackingConsent) {
        trackingConsent = consent
    }

    fun setUserInfo(id: String? = null) {
        userId = id
    }
}
