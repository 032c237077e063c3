/*
 * Lets a Result log itself and then returns it unchanged: success logs the event with params built
 * from the value, and failure logs event.error() instead.
 */
@file:JvmName("AnalyticsHelperKt")

package com.jaldara.emea.base_kmm.common

import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsParams

suspend fun <T> Result<T>.logEvent(
    analyticsHelper: AnalyticsHelper,
    event: AnalyticsEvent,
    successEventParams: (T) -> List<Pair<String, Any?>>? = { null }
) = this
    .onSuccess { analyticsHelper.logEvent(event, successEventParams(it)) }
    .onFailure {
        // A null exception message becomes an empty string.
        analyticsHelper.logEvent(
            event.error(),
            listOf(AnalyticsParams.ERROR.param to (it.message ?: ""))
        )
    }
