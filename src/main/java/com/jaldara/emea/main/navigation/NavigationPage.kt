/*
 * Ties each navigation page to a menu id, a pager position and a lambda that builds its fragment.
 * The companion helpers convert between ids and positions.
 */
package com.jaldara.emea.main.navigation

import androidx.fragment.app.Fragment
import com.jaldara.emea.R
import com.jaldara.emea.cards.PayContainerFragment
import com.jaldara.emea.features.stores.StoresFragment
import com.jaldara.emea.order.OrderContainerFragment
import com.jaldara.emea.ui.ScreenFactory

enum class NavigationPage(val id: Int, val position: Int, val fragmentProvider: () -> Fragment) {
    HOME(R.id.home, 0, { ScreenFactory.homeScreen() }),
    CARDS(R.id.cards, 1, { PayContainerFragment() }),
    ORDER(R.id.order, 2, { OrderContainerFragment() }),
    STORES(R.id.stores, 3, {  StoresFragment() });

    companion object {
        /**
         * Throws NoSuchElementException for an unknown id, and so does position().
         */
        fun from(id: Int): NavigationPage {
            return values().first { it.id == id }
        }

        fun position(id: Int): Int {
            return from(id).position
        }

        /**
         * Returns the id of the page at a position; for example, 2 gives R.id.order. An unknown
         * position throws.
         */
        fun find(position: Int): Int {
            return values().first { it.position == position }.id
        }

        /**
         * Equals the entry count, four.
         */
        fun pageLimit(): Int {
            return values().size
        }
    }
}
