/*
 * Holds the dashboard's cards and shows their views stacked in a fixed order. Each card is kept in
 * a list, at most one per type when added through addDashboardCard, because adding replaces any
 * card of the same type. A card's view only becomes a child when sortDashboardCards re-attaches
 * views in DashboardCardType.SORT_ORDER. When the observed lifecycle reaches ON_DESTROY, every
 * card is destroyed and dropped.
 */
package com.jaldara.emea.home.dashboard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.jaldara.emea.home.dashboard.cards.DashboardCard
import com.jaldara.emea.home.dashboard.cards.DashboardCardType

class DashboardCardContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, style: Int = 0)
    : LinearLayout(context, attrs, style), LifecycleObserver {

    private val dashboardCards = mutableListOf<DashboardCard>()

    private fun destroyDashboardCards() {
        dashboardCards.forEach { it.onDestroy() }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun removeAllDashboardCards() {
        // Cards are destroyed before the list is cleared, because clearing first would lose the
        // references needed to call onDestroy.
        destroyDashboardCards()
        removeAllViews()
        dashboardCards.clear()

    }

    fun removeDashboardCard(type: DashboardCardType) {
        val card = getDashboardCard(type)
        if (card != null) {
            card.onDestroy()
            removeView(card.view)
            dashboardCards.remove(card)
        }
    }

    fun addDashboardCard(card: DashboardCard) {
        // Replaces any card of the same type, destroying it and detaching its view.
        removeDashboardCard(card.type)
        dashboardCards.add(card)
        // The new card's view is not added directly; the sort attaches it along with all the
        // others.
        sortDashboardCards()
    }

    // Re-attaches each card view so the children end up in SORT_ORDER
    fun sortDashboardCards() {
        DashboardCardType.SORT_ORDER.forEach { type ->
            getDashboardCard(type)?.view?.let { cardView ->
                removeView(cardView)
                // addView appends at the end, so walking the order moves each view to the bottom
                // in turn. For example, with BIRTHDAY and INBOX present, BIRTHDAY ends up above
                // INBOX.
                addView(cardView)
            }
        }
    }

    fun getDashboardCard(type: DashboardCardType): DashboardCard? {
        // Returns the first match, or null if no card of that type is held.
        return dashboardCards.firstOrNull { it.type == type }
    }

    fun removeCardView(view: View) {
        removeView(view)
    }
}
