/*
 * Builds the NoRewardsYet dashboard card. Given a host context, it creates a NoRewardsYetCardView
 * whose tap logs AnalyticsEvent.Home.TapMyRewards, the same event the MyRewards card logs, and
 * then calls host.goRewardStatusDetails(). Without a context, no view is created.
 */
package com.jaldara.emea.home.dashboard.cards.norewardsyet

import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.home.dashboard.DashboardHost
import com.jaldara.emea.home.dashboard.cards.BaseDashboardCard
import com.jaldara.emea.home.dashboard.cards.DashboardCardType

class NoRewardsYetCard(host: DashboardHost): BaseDashboardCard(host) {
    override val type: DashboardCardType = DashboardCardType.NO_REWARDS_YET

    init {
        host.getContext()?.let { context ->
            NoRewardsYetCardView(context).apply {
                onCardClicked {
                    host.logAnalyticsEvent(AnalyticsEvent.Home.TapMyRewards)
                    host.goRewardStatusDetails()
                }
            }.also { view = it }
        }
    }

    override fun onDestroy() {}
    override fun update() {}
}
