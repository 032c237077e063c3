/*
 * Feeds a view pager one OrderMenuOverviewFragment per menu tab, with titles and item ids taken
 * from the parallel titles list by position; only the visible page's fragment is resumed.
 */
package com.jaldara.emea.order.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.order.OrderMenuOverviewFragment
import com.jaldara.emea.order_kmm.data.vo.MenuType

class OrderMenuOverviewFragmentAdapter(
    manager: FragmentManager,
    private val menuTabs: List<MenuType>,
    private val titles: List<Pair<String, Int>>,
    private val disablePrevOrder: Boolean,
) : FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Called only when no fragment exists yet for that position's item id.
     */
    override fun getItem(position: Int): Fragment = OrderMenuOverviewFragment.newInstance(menuTabs[position], disablePrevOrder)

    override fun getCount(): Int = menuTabs.size

    /**
     * A position past the end of titles gets an empty title rather than an exception.
     */
    override fun getPageTitle(position: Int): CharSequence = titles.getOrNull(position)?.first.orEmpty()

    // The item id is the second value of the matching title pair, or 0 if there is none
    override fun getItemId(position: Int): Long {
        return titles.getOrNull(position)?.second.orZero().toLong()
    }
}
