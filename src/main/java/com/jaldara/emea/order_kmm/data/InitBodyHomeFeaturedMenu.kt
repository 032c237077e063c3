/*
 * Fetches the home featured menu and maps it to a PROMO menu entity, or null.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.telemetry.TelemetryEvents
import com.jaldara.emea.order_kmm.data.vo.MenuType
import com.jaldara.emea.order_kmm.data.vo.MenuWithSizes

// Reports a missing promo menu to telemetry.
internal suspend fun OrderRepositoryImpl.homeFeaturedMenu(): MenuWithSizes? = 
    fetchFeaturedMenu()?.toMenuEntity(MenuType.PROMO).also {
        // also passes the value on unchanged, so callers still get null after the event.
        if (it == null) telemetryClient.trackEvent(TelemetryEvents.PROMO)
    }
