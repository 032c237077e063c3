/*
 * Builds the MyRewards dashboard card from a reward count and level. Given a host context, it
 * creates a MyRewardsCardView, fills it once through setViewData, and routes a tap to logging
 * AnalyticsEvent.Home.TapMyRewards and then calling host.goRewardsAndOffers().
 */
package com.jaldara.emea.home.dashboard.cards.myrewards

import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.home.dashboard.DashboardHost
import com.jaldara.emea.home.dashboard.cards.BaseDashboardCard
import com.jaldara.emea.home.dashboard.cards.DashboardCardType

class MyRewardsCard(host: DashboardHost, count: Int, rewardsLevel: String): BaseDashboardCard(host) {
    override val type: DashboardCardType = DashboardCardType.MY_REWARDS

    init {
        host.getContext()?.let { context ->
            MyRewardsCardView(context).apply {
                setViewData(count, rewardsLevel)
                onRewardsLevelClicked {
                    host.logAnalyticsEvent(AnalyticsEvent.Home.TapMyRewards)
                    host.goRewardsAndOffers()
                }
            }.also { view = it }
        }
    }

    /**
     * Because update is empty, the view keeps the count and level passed to the constructor.
     */
    override fun onDestroy() {}
    override fun update() {}
}
