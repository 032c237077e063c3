/*
 * Hands analytics events to an AnalyticsLogger off the caller's thread. It launches one coroutine
 * per event on a scope that defaults to a SupervisorJob on Dispatchers.Default.
 */
package com.jaldara.emea.base_kmm.common

import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class AnalyticsHelper(private val analyticsLogger: AnalyticsLogger,
                      private val analyticsScope: CoroutineScope = CoroutineScope(
                          SupervisorJob() + Dispatchers.Default)) {

    fun logEvent(event: AnalyticsEvent, params: List<Pair<String, Any?>>? = null) {
        // Returns before the event is logged, and concurrent launches give no ordering guarantee
        // between events.
        analyticsScope.launch {
            // failures while logging are swallowed
            runCatching {
                analyticsLogger.logEvent(event, params)
            }
        }
    }
}
