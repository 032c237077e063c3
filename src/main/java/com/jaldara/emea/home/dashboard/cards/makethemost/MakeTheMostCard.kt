/*
 * Builds the MakeTheMost dashboard card, creating a TitleDetailsListCardView with no data or click
 * handler when the host supplies a context; without a context the card has no view.
 */
package com.jaldara.emea.home.dashboard.cards.makethemost

import com.jaldara.emea.home.dashboard.DashboardHost
import com.jaldara.emea.home.dashboard.cards.BaseDashboardCard
import com.jaldara.emea.home.dashboard.cards.DashboardCardType
import com.jaldara.emea.ui.widgets.titledetailslist.TitleDetailsListCardView

class MakeTheMostCard(host: DashboardHost) : BaseDashboardCard(host) {
    override val type: DashboardCardType = DashboardCardType.MAKE_THE_MOST

    init {
        host.getContext()?.let { context ->
            TitleDetailsListCardView(context).also { view = it }
        }
    }

    override fun onDestroy() {}
    override fun update() {}
}
