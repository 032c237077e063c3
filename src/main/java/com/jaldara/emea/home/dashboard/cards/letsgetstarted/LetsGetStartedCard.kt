/*
 * Builds the LetsGetStarted dashboard card. When the host supplies a context, it creates a
 * LetsGetStartedCardView, wires its primary button to log AnalyticsEvent.Home.TapPay and then call
 * host.goReload(), and stores the view in the base card's view property.
 */
package com.jaldara.emea.home.dashboard.cards.letsgetstarted

import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.home.dashboard.DashboardHost
import com.jaldara.emea.home.dashboard.cards.BaseDashboardCard
import com.jaldara.emea.home.dashboard.cards.DashboardCardType

class LetsGetStartedCard(host: DashboardHost) : BaseDashboardCard(host) {
    override val type: DashboardCardType = DashboardCardType.LETS_GET_STARTED

    init {
        // Without a host context no view is built, so this card has no
        // view.
        host.getContext()?.let { context ->
            LetsGetStartedCardView(context).apply {
                onPrimaryCTAClicked {
                    host.logAnalyticsEvent(AnalyticsEvent.Home.TapPay)
                    host.goReload()
                }
            }.also { view = it }
        }
    }

    /**
     * Both hooks are empty, so the card is never refreshed after construction.
     */
    override fun onDestroy() {}
    override fun update() {}
}
