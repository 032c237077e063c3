/*
 * Supplies the two rewards pages to the container fragment's ViewPager, with titles and ids taken
 * from the list that fragment passes in; only the visible page is resumed.
 */
package com.jaldara.emea.rewards

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.rewards.main.MyLevelStatusFragment
import com.jaldara.emea.rewards.main.MyRewardsFragment

class RewardsFragmentAdapter(
    manager: FragmentManager,
    private val titles: List<Pair<String, Int>>,
) : FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Position 0 gives My Rewards; every other position gives My Level Status.
     */
    override fun getItem(position: Int): Fragment {
        return if (position == 0) {
            MyRewardsFragment.newInstance()
        } else {
            MyLevelStatusFragment.newInstance()
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles.getOrNull(position)?.first.orEmpty()
    }

    /**
     * FragmentPagerAdapter uses this id to find page fragments it has already added; a position
     * with no entry falls back to 0.
     */
    override fun getItemId(position: Int): Long {
        val id = titles.getOrNull(position)?.second
        return id.orZero().toLong()
    }

    override fun getCount() = 2

}
