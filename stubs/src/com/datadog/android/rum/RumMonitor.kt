// Stand-in for the Datadog Android SDK 1.x's RumMonitor (com.datadoghq:dd-sdk-android), whose 1.x
// API no served version holds. The monitor records nothing.
package com.datadog.android.rum

interface RumMonitor {

    class Builder {
        fun sampleRumSessions(samplingRate: Float) = this

        fun build(): RumMonitor = object : RumMonitor {}
    }
}
