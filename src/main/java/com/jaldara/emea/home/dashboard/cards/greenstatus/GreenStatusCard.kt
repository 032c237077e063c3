package com.jaldara.emea.home.dashboard.cards.greenstatus

import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.home.dashboard.DashboardHost
import com.jaldara.emea.home.dashboard.cards.BaseDashboardCard
import com.jaldara.emea.home.dashboard.cards.DashboardCardType
import com.jaldara.emea.ui.setOnSingleClickListener

class GreenStatusCard(
    host: DashboardHost,
    earnedForNextLevel: Int,
    tierPointsExitThreshold: Int
) : BaseDashboardCard(host) {

    override val type = DashboardCardType.GREEN_STATUS

    init {
        // With no context, no view is set and no click handler is attached.
        host.getContext()?.let { context ->
            view =
                GreenStatusCardView(
                    context = context,
                    earnedForNextLevel = earnedForNextLevel,
                    tierPointsExitThreshold = tierPointsExitThreshold
                )
            // The handler attaches to the view just set, so this step must come
            // after it.
            view?.let {
                it.setOnSingleClickListener {
                    host.logAnalyticsEvent(AnalyticsEvent.Home.TapRewardsLevel)
                    host.goMyLevelDetails()
                }
            }
        }
    }

    override fun onDestroy() {
    }

    /**
     * The counts are fixed when the card is built, so there is nothing to refresh here.
     */
    override fun update() {
    }
}
