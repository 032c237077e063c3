/*
 * Base card that reports each change of its view to the host, passing the view it replaced.
 */
package com.jaldara.emea.home.dashboard.cards

import android.view.View

import com.jaldara.emea.home.dashboard.DashboardHost

abstract class BaseDashboardCard(internal val host: DashboardHost) : DashboardCard {

    override var view: View? = null
        internal set(value) {
            val oldView = field
            field = value
            // Compares with equals, so assigning the same view again sends no notice.
            if (oldView != field) {
                host.notifyDashboardCardViewChange(oldView)
            }
        }

    override val hasView: Boolean
        get() = view != null
}
