// Stand-in for the Datadog Android SDK 1.x's GlobalRum (com.datadoghq:dd-sdk-android), whose 1.x
// API no served version holds: the one registered monitor.
package com.datadog.android.rum

object GlobalRum {

    @Volatile
    private var monitor: RumMonitor? = null

    fun isRegistered(): Boolean = monitor != null

    @Synchronized
    fun registerIfAbsent(monitor: RumMonitor): Boolean {
        if (this.monitor != null) return false
        this.monitor = monitor
        return true
    }
}
