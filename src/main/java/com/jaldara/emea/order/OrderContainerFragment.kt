/*
 * Hosts the order flow in a child container. On view creation it places the order screen, then
 * swaps in inner menus, shows menu search as a dialog and launches product detail through an
 * activity launcher, logging an analytics event for each tap. Store selection, handled by the
 * PickStoreFragment base, controls the options menu, so search appears only once a store is
 * confirmed. Back presses pop the child back stack and report whether they were consumed. onOpen
 * sends the user to the map while no store is confirmed.
 */
package com.jaldara.emea.order

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.databinding.FragmentOrderContainerBinding
import com.jaldara.emea.features.main.MainHost
import com.jaldara.emea.order.innermenu.InnerMenuListFragment
import com.jaldara.emea.order.productdetail.presentation.contracts.ProductDetailActivityContract
import com.jaldara.emea.order.revieworder.PickStoreFragment
import com.jaldara.emea.order.search.MenuSearchFragment
import com.jaldara.emea.order_kmm.data.vo.CartProductId
import com.jaldara.emea.order_kmm.data.vo.CustomisedProduct
import com.jaldara.emea.order_kmm.data.vo.FavouriteProductId
import com.jaldara.emea.order_kmm.data.vo.MenuId
import com.jaldara.emea.order_kmm.data.vo.OrderMenuViewData
import com.jaldara.emea.order_kmm.viewmodels.OrderContainerViewModel
import com.jaldara.emea.stores_kmm.data.vo.SelectedStore
import com.jaldara.emea.stores_kmm.data.vo.StoreSelectionState
import com.jaldara.emea.utils.extensions.setLightStatusBar
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class OrderContainerFragment : PickStoreFragment<MainHost>(), OrderContainerCallback {

    override val viewModel: OrderContainerViewModel by viewModel()

    override val layoutRes = R.layout.fragment_order_container

    val binding by viewBindingFragment { FragmentOrderContainerBinding.bind(it.requireView()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so the order screen is placed again whenever the view is
        // rebuilt.
        navigateTo(OrderFragment(), R.id.flContainer, false)
    }

    override fun onResume() {
        super.onResume()
        activity?.setLightStatusBar()
        // Called on every resume; the view model decides whether a refresh is actually needed.
        viewModel.refreshStoreIfNeeded()
    }

    override fun onNewStoreSelected(selectedStore: SelectedStore) {
        super.onNewStoreSelected(selectedStore)
        // Only a CONFIRMED store turns the options menu on; any other state turns it off and hides
        // search.
        setHasOptionsMenu(selectedStore.state == StoreSelectionState.CONFIRMED)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Adds the search entry before the base class contributes its items.
        inflater.inflate(R.menu.search_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun showStoreList() {
        onStoreListRequested()
    }

    override fun onBackPressed(): Boolean {
        // The press counts as handled if the base consumed it or the child stack has entries, and
        // either way one child entry is popped. For example, base false and 2 entries pops one and
        // returns true; base false and 0 entries returns false and pops nothing.
        val handled = super.onBackPressed() || childFragmentManager.backStackEntryCount > 0
        if (handled) {
            childFragmentManager.popBackStack()
        }
        return handled
    }

    override fun openInnerMenu(category: OrderMenuViewData) {
        navigateTo(InnerMenuListFragment.newInstance(category), R.id.flContainer)
    }

    override fun openMenuSearch() {
        viewModel.logAnalyticsEvent(AnalyticsEvent.MOP.Menu.TapProductSearchLink)
        // Shown as a dialog through childFragmentManager, so lookups by this tag must use that
        // manager.
        MenuSearchFragment.newInstance().show(childFragmentManager, "tag_menu_search_fragment")
    }

    override fun goToProductDetails(id: MenuId) {
        // If the launcher is null, nothing happens, including the analytics event; the same holds
        // for each overload below.
        productDetailsActivityLauncher?.let { launcher ->
            val bundle = ProductDetailActivityContract.putData(id)
            viewModel.logAnalyticsEvent(AnalyticsEvent.MOP.Menu.TapProduct)
            launcher.launch(bundle)
        }
    }

    /**
     * Same flow for a cart item id.
     */
    override fun goToProductDetails(id: CartProductId) {
        productDetailsActivityLauncher?.let { launcher ->
            val bundle = ProductDetailActivityContract.putData(id)
            viewModel.logAnalyticsEvent(AnalyticsEvent.MOP.Menu.TapProduct)
            launcher.launch(bundle)
        }
    }

    /**
     * Same flow for a favourite id.
     */
    override fun goToProductDetails(id: FavouriteProductId) {
        productDetailsActivityLauncher?.let { launcher ->
            val bundle = ProductDetailActivityContract.putData(id)
            viewModel.logAnalyticsEvent(AnalyticsEvent.MOP.Menu.TapProduct)
            launcher.launch(bundle)
        }
    }

    /**
     * Same flow, passing the whole customised product instead of an id.
     */
    override fun goToProductDetails(product: CustomisedProduct) {
        productDetailsActivityLauncher?.let { launcher ->
            val bundle = ProductDetailActivityContract.putData(product)
            viewModel.logAnalyticsEvent(AnalyticsEvent.MOP.Menu.TapProduct)
            launcher.launch(bundle)
        }
    }

    fun onOpen() {
        // The map opens only while the store is unconfirmed.
        if (storeViewModel.isStoreConfirmed().not()) {
            onMapRequested()
        }
    }

}
