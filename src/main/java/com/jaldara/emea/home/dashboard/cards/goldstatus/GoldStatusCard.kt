/*
 * Builds the gold-tier dashboard card. When the host supplies a context, it creates a
 * GoldStatusCardView, fills it with the stars figure and the till date, and registers a listener
 * that logs the tap and opens the level details screen. Without a context, no view is set.
 * onDestroy and update do nothing.
 */
package com.jaldara.emea.home.dashboard.cards.goldstatus

import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.home.dashboard.DashboardHost
import com.jaldara.emea.home.dashboard.cards.BaseDashboardCard
import com.jaldara.emea.home.dashboard.cards.DashboardCardType

class GoldStatusCard(host: DashboardHost, earnForReevaluation: Double, tillDate: String) :
    BaseDashboardCard(host) {

    override val type = DashboardCardType.GOLD_STATUS

    init {
        host.getContext()?.let {
            val view = GoldStatusCardView(it)
            view.setViewData(earnForReevaluation, tillDate)
            view.onCardClicked(object : GoldStatusCardView.GoldStatusCardListener {
                override fun onCardClicked() {
                    // The analytics event is logged before navigation starts.
                    host.logAnalyticsEvent(AnalyticsEvent.Home.TapGoldRewards)
                    host.goMyLevelDetails()
                }
            })
            this.view = view
        }
    }

    override fun onDestroy() {
    }

    override fun update() {
    }
}
