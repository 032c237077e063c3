/*
 * Builds a dashboard card that shows the nearest store next to the user on a map, or only the
 * user. The constructor renders at once, and update re-renders only while a location permission is
 * held; otherwise it tears the view down. Tapping the card logs an analytics event before the host
 * opens the stores screen.
 */
package com.jaldara.emea.home.dashboard.cards.storecard

import android.content.Context
import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.base_kmm.data.vo.NearbyStore
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.home.dashboard.DashboardHost
import com.jaldara.emea.home.dashboard.cards.BaseDashboardCard
import com.jaldara.emea.home.dashboard.cards.DashboardCardType
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.utils.Permission
import com.jaldara.emea.utils.PermissionHelper

class StoreCard(
    host: DashboardHost,
    private val currentUserLocation: LatLngDTO,
    private val nearestStore: NearbyStore,
    private val permissionHelper: PermissionHelper
) : BaseDashboardCard(host) {

    override val type = DashboardCardType.STORE

    init {
        updateView()
    }

    override fun update() {
        // Either the fine or the coarse grant is enough. With neither, the map view is destroyed
        // and the reference is cleared, so a later grant makes updateView build a fresh view.
        if (permissionHelper.hasPermission(host.getContext(), Permission.ACCESS_FINE_LOCATION)
            || permissionHelper.hasPermission(host.getContext(), Permission.ACCESS_COARSE_LOCATION)
        ) {
            updateView()
        } else {
            (view as StoreCardView?)?.onDestroy()
            view = null
        }
    }

    fun updateView() {
        // Without a host context, nothing is created or changed.
        val context = host.getContext() ?: return
        val userLocation = currentUserLocation
        val nearestStore = nearestStore

        // Use "nearby store" card variant if the store has coordinates and a distance below 64.
        // Otherwise show the user's location only.
        val showNearbyStore = with(nearestStore) {
            // All three values must be non-null. For example, a distance of 63.9 picks the store
            // variant, while 64.0 or a missing latitude falls back to the user-only view.
            latitude != null && longitude != null && distance != null && distance!! < 64.0
        }

        // Reuses the current view so repeated updates keep a single map. A new view is built only
        // on the first render or after update cleared the reference.
        val view = view as StoreCardView? ?: createCardView(context)

        if (showNearbyStore) {
            view.showNearbyStore(userLocation, LatLngDTO(nearestStore.latitude!!, nearestStore.longitude!!))
        } else {
            view.showUserLocation(userLocation)
        }

        this.view = view
    }

    private fun createCardView(context: Context): StoreCardView {
        val cardView = StoreCardView(context)

        cardView.setOnSingleClickListener {
            host.logAnalyticsEvent(AnalyticsEvent.Home.TapSelectStore)
            host.goStores()
        }

        return cardView
    }

    /**
     * Frees the map's resources but, unlike update, keeps the view reference.
     */
    override fun onDestroy() {
        (view as StoreCardView?)?.onDestroy()
    }
}
