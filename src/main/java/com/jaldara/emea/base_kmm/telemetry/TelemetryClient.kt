/*
 * Reports a TelemetryEvents entry to App Center Analytics as one event with a single property.
 */
package com.jaldara.emea.base_kmm.telemetry

import com.microsoft.appcenter.analytics.Analytics
import org.koin.core.component.KoinComponent

class TelemetryClient : KoinComponent {
    fun trackEvent(event: TelemetryEvents, customMessage: String? = null) {
        // Property value: customMessage first, else eventMessage, else an empty string.
        Analytics.trackEvent(
            event.alias,
            hashMapOf(event.alias to (customMessage ?: event.eventMessage ?: ""))
        )
    }
}
