/*
 * Contract for the analytics sink: logEvent records an event with optional params, and
 * onRecentEventsLogged registers a listener for lists of recent LoggedEvent entries.
 */
package com.jaldara.emea.base_kmm.common

import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import kotlinx.datetime.Instant

interface AnalyticsLogger {
    data class LoggedEvent(
        val name: String,
        val params: List<String>,
        val timestamp: Instant
    )

    fun onRecentEventsLogged(listener: (List<LoggedEvent>) -> Unit)

    suspend fun logEvent(event: AnalyticsEvent, params: List<Pair<String, Any?>>? = null)
}
