/*
 * Shows two rewards screens as tabs over a ViewPager and logs tab taps to analytics through the
 * shared view model. When the view is created, it builds a list of title and id pairs, passes it
 * to RewardsFragmentAdapter on the child fragment manager, and links the TabLayout to the pager.
 * It then preselects a tab from the "selectedtab" argument and gives each tab the id from the same
 * list. The options menu is turned on only between onResume and onPause.
 */
package com.jaldara.emea.rewards

import android.os.Bundle
import android.view.View

import com.google.android.material.tabs.TabLayout
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsDimension
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.rewards.databinding.FragmentRewardsContainerBinding
import com.jaldara.emea.rewards_kmm.viewmodels.RewardsViewModel
import com.jaldara.emea.ui.fragments.GuestFragment
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class RewardsContainerFragment :
    GuestFragment<RewardsHost>(){

    /**
     * Scoped to the host activity, so fragments of the same activity share one RewardsViewModel.
     */
    override val viewModel: RewardsViewModel by activityViewModel()
    override val layoutRes: Int = R.layout.fragment_rewards_container
    /**
     * Binds to requireView(), so it can only be read once the fragment has a view.
     */
    val binding: FragmentRewardsContainerBinding by viewBindingFragment { fragment->
        FragmentRewardsContainerBinding.bind(fragment.requireView())
    }
    private var adapter: RewardsFragmentAdapter? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showOverviewMenu()
        // Kept off here; onResume turns it on and onPause turns it off again, so the menu shows
        // only while the fragment is resumed.
        setHasOptionsMenu(false)
    }

    override fun onResume() {
        super.onResume()
        setHasOptionsMenu(true)
    }

    override fun onPause() {
        setHasOptionsMenu(false)
        super.onPause()
    }

    private fun showOverviewMenu() {
        // A pair's list index is its tab position, and its second value is both the tab's id and
        // the adapter's item id for that page.
        val titles = mutableListOf<Pair<String, Int>>()

        titles.add(Pair(getString(R.string.StarbucksRewards_Tabs_MyRewards_Label), com.jaldara.emea.R.id.reward_details_my_rewards))
        titles.add(Pair(getString(R.string.StarbucksRewards_Tabs_MyLevelStatus_Label), com.jaldara.emea.R.id.reward_details_my_level_status))

        // The child fragment manager makes this fragment the owner of the page fragments.
        adapter = RewardsFragmentAdapter(childFragmentManager, titles)
        binding.viewpager.adapter = adapter
        binding.viewpager.offscreenPageLimit = 4

        // Rebuilds the tabs from the adapter's page titles, so the tab selection and tab ids below
        // must come after this call.
        binding.tabs.setupWithViewPager(binding.viewpager)
        // With no argument or no bundle, orZero gives 0, which selects the My Rewards tab.
        binding.tabs.selectTab(binding.tabs.getTabAt(arguments?.getInt("selectedtab").orZero()))
        (0 until binding.tabs.tabCount).forEach { tab ->
            binding.tabs.getTabAt(tab)?.id = titles.getOrNull(tab)?.second ?: return@forEach
        }

        // Added after the preselection, so the tab chosen from arguments is not logged.
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    logTabsToAnalytics(it)
                }
            }

            // Reselecting a tab logs it too, so each repeated tap on the current tab sends an
            // event.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.let {
                    logTabsToAnalytics(it)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
    }


    /**
     * Matches the tab by position 0 or 1 and sends its visible label as the link text; a tab at
     * any other position logs nothing.
     */
    private fun logTabsToAnalytics(tab: TabLayout.Tab) {
        if (tab == binding.tabs.getTabAt(0)) {
            viewModel.logAnalyticsEvent(
                AnalyticsEvent.Rewards.TapMyRewardsTab(
                    AnalyticsDimension.UserInterface.Parameters(
                        linkText = tab.text.toString()
                    )
                )
            )
        }

        if (tab == binding.tabs.getTabAt(1)) {
            viewModel.logAnalyticsEvent(
                AnalyticsEvent.Rewards.TapMyLevelTab(
                    AnalyticsDimension.UserInterface.Parameters(
                        linkText = tab.text.toString()
                    )
                )
            )
        }

    }

    fun title() = getString(R.string.Order_Tabs_Menu_Label)

}
