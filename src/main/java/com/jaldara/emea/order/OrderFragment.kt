/*
 * Shows the ordering screen as tabs over a view pager, with a search action in the toolbar that
 * appears only while the view model's state holds a confirmed store. After the view is created, it
 * asks the view model for the previous-orders feature flag. Once the fragment is resumed, it
 * builds the pager adapter with three fixed tabs, plus a favourites tab when the market
 * configuration supports it. Selecting a tab logs an analytics event chosen by the tab's position,
 * and search taps are passed to the parent fragment through an optional callback.
 */
package com.jaldara.emea.order

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.usecases.FeatureFlags
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.databinding.FragmentOrderBinding
import com.jaldara.emea.features.main.MainHost
import com.jaldara.emea.order.adapters.OrderMenuOverviewFragmentAdapter
import com.jaldara.emea.order_kmm.data.vo.MenuType
import com.jaldara.emea.order_kmm.viewmodels.OrderViewModel
import com.jaldara.emea.ui.activities.AppbarAlphaCollapseOffsetChangeListener
import com.jaldara.emea.ui.fragments.GuestFragment
import com.jaldara.emea.ui.widgets.bottomsheetmenu.BottomSheetMenu
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class OrderFragment : GuestFragment<MainHost>(),
    BottomSheetMenu.BottomSheetItemSelectListener,
    AppbarAlphaCollapseOffsetChangeListener,
    Toolbar.OnMenuItemClickListener {

    /**
     * Scoped to the activity, so this state is shared with other fragments of the same activity
     * that use activityViewModel.
     */
    override val viewModel: OrderViewModel by activityViewModel()
    val binding by viewBindingFragment<FragmentOrderBinding> { FragmentOrderBinding.bind(it.requireView()) }
    private var adapter: OrderMenuOverviewFragmentAdapter? = null
    /**
     * Stays null unless the parent fragment implements OrderContainerCallback; search taps then do
     * nothing.
     */
    private var callback: OrderContainerCallback? = null

    override val layoutRes = R.layout.fragment_order
    override val toolbarCollapsing: CollapsingToolbarLayout
        get() = binding.toolbarCollapsing

    private val marketConfiguration: MarketConfiguration by inject()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment != null && parentFragment is OrderContainerCallback) {
            this.callback = parentFragment as OrderContainerCallback
        }
    }

    override fun observeData() {
        super.observeData()
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            binding.toolbar.menu.clear()
            state.selectedStore.confirmedStore?.let {
                binding.toolbar.inflateMenu(R.menu.search_menu)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showOverviewMenu()
        binding.appbar.addOnOffsetChangedListener(this)
        binding.toolbar.setOnMenuItemClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on first creation.
        viewModel.getUsername()
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.search -> {
                callback?.openMenuSearch()
                return true
            }
        }
        // Returning false for any other item leaves it to other handlers.
        return false
    }

    private fun showOverviewMenu() {
        viewModel.checkFeature(FeatureFlags.DISABLE_PREV_ORDERS) { featureFlag ->
            lifecycleScope.launch {
                // The flag can arrive at any time, so withResumed defers the work until the
                // fragment is resumed. The check inside the Runnable repeats that test because
                // runOnUiThread may post the work for later, when the fragment could have paused
                // or the coroutine been cancelled.
                lifecycle.withResumed {
                    activity?.runOnUiThread(Runnable {
                        if (isActive && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                            updateUiBasedOnDisablePrevOrdersFlag(featureFlag)
                        }
                    })
                }
        }
        }
    }

    private fun updateUiBasedOnDisablePrevOrdersFlag(featureFlag: Boolean){
        // Positions in listMenu and titles must line up, because tab ids and analytics events are
        // matched to them by index.
        val listMenu = mutableListOf<MenuType>().apply {
            add(MenuType.MENU)
            add(MenuType.FEATURED)
            add(MenuType.PREVIOUS)
        }
        val titles = mutableListOf<Pair<String, Int>>().apply {
            add(getString(R.string.Order_Tabs_Menu_Label) to R.id.order_menu_tab)
            add(getString(R.string.Order_Tabs_Featured_Label) to R.id.order_featured_tab)
            add(getString(R.string.Order_Tabs_Previous_Label) to R.id.order_previous_tab)
        }
        if(marketConfiguration.supportsFavoriteProducts){
            listMenu.add(MenuType.FAVORITES)
            titles.add(getString(R.string.Order_Tabs_Favourites_Label) to R.id.order_favourite_tab)
        }
        adapter = OrderMenuOverviewFragmentAdapter(childFragmentManager, listMenu, titles, featureFlag)
        binding.orderViewPager.adapter = adapter
        // Four keeps every page alive, since there are at most four tabs.
        binding.orderViewPager.offscreenPageLimit = 4
        binding.tabs.setupWithViewPager(binding.orderViewPager)
        // Gives each tab the view id from its title pair by index; for example, the tab at
        // position 2 gets order_previous_tab.
        binding.tabs.tabCount.let { count ->
            0 until count
        }.forEach { position ->
            binding.tabs.getTabAt(position)?.let { tab ->
                titles.getOrNull(position)?.let { tab.id = it.second }
            }
        }
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Positions follow the order built above, and position 3 exists only when
                // favourites are supported.
                when (tab?.position) {
                    0 -> {
                        viewModel.logAnalyticsEvent(AnalyticsEvent.MOP.Menu.TapMenuNavigationLink)
                    }
                    1 -> {
                        viewModel.logAnalyticsEvent(AnalyticsEvent.MOP.Menu.TapFeaturedMenuNavigationLink)
                    }
                    2 -> {
                        viewModel.logAnalyticsEvent(AnalyticsEvent.MOP.Menu.TapPreviousMenuNavigationLink)
                    }
                    3 -> {
                        viewModel.logAnalyticsEvent(AnalyticsEvent.MOP.Menu.TapFavouritesMenuNavigationLink)
                    }
                }
            }

            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
            }
        })
    }

    fun title(): String = getString(R.string.Order_Tabs_Menu_Label)
    override fun onBottomSheetItemSelected(itemId: Int, dialogId: Int) {
        // do nothing
    }

    fun setPreviousTab() {
        // Index 2 is the previous-orders tab. Before the flag callback has built the tabs,
        // getTabAt returns null.
        binding.tabs.selectTab(binding.tabs.getTabAt(2))
    }

    fun setPreviousTabWithDelay() {
        // The tabs are built only after the feature flag arrives, so a direct call can find no tab
        // yet. Waiting 100 ms gives setup more time, but does not guarantee it has finished.
        binding.tabs.postDelayed({ setPreviousTab() }, 100)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // The qualified super call delegates to the behaviour inherited from
        // AppbarAlphaCollapseOffsetChangeListener.
        super<AppbarAlphaCollapseOffsetChangeListener>.onOffsetChanged(appBarLayout, verticalOffset)
    }
}
