// Stand-in for the Datadog Android SDK 1.x's Configuration (com.datadoghq:dd-sdk-android), whose
// 1.x API no served version holds. The stand-in collects nothing, so no setting is kept.
package com.datadog.android.core.configuration

import com.datadog.android.DatadogSite

class Configuration private constructor() {

    class Builder(
        logsEnabled: Boolean,
        tracesEnabled: Boolean,
        crashReportsEnabled: Boolean,
        rumEnabled: Boolean
    ) {
        fun useSite(site: DatadogSite) = this
        fun trackInteractions() = this
        fun trackBackgroundRumEvents(enabled: Boolean) = this
        fun sampleRumSessions(samplingRate: Float) = this
        fun build() = Configuration()
    }
}
