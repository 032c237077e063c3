/*
 * Builds the tap-to-pay dashboard card. When the host has a context, it creates a TapToPayCardView
 * showing the given balance and wires both buttons to log an analytics event, then navigate
 * through the host.
 */
package com.jaldara.emea.home.dashboard.cards.taptopay

import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.home.dashboard.DashboardHost
import com.jaldara.emea.home.dashboard.cards.BaseDashboardCard
import com.jaldara.emea.home.dashboard.cards.DashboardCardType

class TapToPayCard(host: DashboardHost, balance: Double) : BaseDashboardCard(host) {

    override val type = DashboardCardType.TAP_TO_PAY

    init {
        // With no context from the host, no view is built or assigned here.
        host.getContext()?.let { context ->
            val view = TapToPayCardView(context).apply {
                setViewData(balance)

                onAddMoneyClicked {
                    host.logAnalyticsEvent(AnalyticsEvent.Home.TapAddMoney)
                    host.goReload()
                }
                onPayClicked {
                    host.logAnalyticsEvent(AnalyticsEvent.Home.TapPay)
                    host.goPay()
                }
            }
            this.view = view
        }
    }

    override fun update() {
    }

    override fun onDestroy() {
    }

}
