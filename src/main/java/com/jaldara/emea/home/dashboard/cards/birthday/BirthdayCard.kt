/*
 * Birthday card that builds its view in init only when the host supplies a context. A tap logs the
 * analytics event, then opens scan-only when that is enabled and otherwise opens rewards and
 * offers. It keeps no data to refresh or release.
 */
package com.jaldara.emea.home.dashboard.cards.birthday

import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.home.dashboard.DashboardHost
import com.jaldara.emea.home.dashboard.cards.BaseDashboardCard
import com.jaldara.emea.home.dashboard.cards.DashboardCardType

class BirthdayCard(host: DashboardHost, isScanOnlyEnabled: Boolean) : BaseDashboardCard(host) {

    override val type: DashboardCardType = DashboardCardType.BIRTHDAY

    override fun update() {}

    init {
        host.getContext()?.let { ctx ->
            val birthdayCard = BirthdayCardView(ctx)

            birthdayCard.onCardClicked {
                host.logAnalyticsEvent(AnalyticsEvent.Home.TapBirthdayFreeDrink)
                if (isScanOnlyEnabled) host.goScanOnly()
                else host.goRewardsAndOffers()
            }

            // This assignment goes through BaseDashboardCard's setter, so the host is notified of
            // the new view.
            view = birthdayCard
        }

    }

    override fun onDestroy() {

    }
}
