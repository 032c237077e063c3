/*
 * Callbacks that cards use to reach their screen: a context for building views, navigation
 * targets, analytics logging and a notice when a card's view changes.
 */
package com.jaldara.emea.home.dashboard

import android.content.Context
import android.view.View

import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.domain.models.inbox.InboxMessageSelectionModel
import com.jaldara.emea.features.main.ProductDetailNavigator

interface DashboardHost: ProductDetailNavigator {

    /**
     * Nullable; a card that gets null here, like BirthdayCard, builds no view.
     */
    fun getContext(): Context?

    fun goRewardsAndOffers()
    fun goInboxMessage(selectionModel: InboxMessageSelectionModel)
    fun goStores()
    fun goScanOnly()
    fun goReload()
    fun goPay()
    fun goMyLevelDetails()
    fun goRewardStatusDetails()

    /**
     * Receives the card's previous view, which is null on the first assignment.
     */
    fun notifyDashboardCardViewChange(oldView: View?)

    fun logAnalyticsEvent(event: AnalyticsEvent)

}
