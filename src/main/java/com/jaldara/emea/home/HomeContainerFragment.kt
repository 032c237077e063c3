/*
 * Hosts the home tab's screens in its own container: the home screen first, then settings or
 * rewards and offers stacked over it. Tab switches, payment, scanning and product details are
 * handed to the host fragment. Rewards or level details open an activity whose true result brings
 * the user back to rewards and offers.
 */
package com.jaldara.emea.home

import com.jaldara.emea.order_kmm.data.vo.FavouriteProductId
import com.jaldara.emea.order_kmm.data.vo.MenuId
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.jaldara.emea.R
import com.jaldara.emea.databinding.FragmentHomeContainerBinding
import com.jaldara.emea.features.main.MainGuestFragment
import com.jaldara.emea.ui.ActivityContractFactory
import com.jaldara.emea.ui.ScreenFactory
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeContainerFragment: MainGuestFragment(), HomeContainerCallback {
    override val viewModel: HomeContainerViewModel by viewModel()
    override val layoutRes: Int = R.layout.fragment_home_container
    private val binding by viewBindingFragment { FragmentHomeContainerBinding.bind(requireView()) }
    /**
     * Null until onViewCreated registers it, so the rewards and level detail methods do nothing
     * before then.
     */
    private var rewardsScreenLauncher: ActivityResultLauncher<Boolean>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rewardsScreenLauncher = this.registerForActivityResult(ActivityContractFactory.rewardsActivityContract()) {
            if (it) {
                goRewardsAndOffers()
            }
        }

        // Initially, present Home Screen
        navigateTo(HomeFragment(), R.id.flContainer, addToBackStack = false)
    }

    override fun onBackPressed(): Boolean {
        // The home screen is added off the back stack, so after goToSettings the count is 1 and
        // back pops to home; at home the count is 0 and back passes on unless the parent consumed
        // it.
        val shouldConsumeBackPress = super.onBackPressed() || childFragmentManager.backStackEntryCount > 0
        if (shouldConsumeBackPress) {
            childFragmentManager.popBackStack()
        }
        return shouldConsumeBackPress
    }

    override fun goToSettings() {
        navigateTo(ScreenFactory.settingsScreen(), container = R.id.flContainer)
    }

    override fun goRewardsAndOffers() {
        navigateTo(ScreenFactory.rewardsAndOffersScreen(), container = R.id.flContainer)
    }

    override fun goRewardsDetails() {
        // This uses the same launcher as level details, and only the boolean input differs.
        rewardsScreenLauncher?.launch(false)
    }

    override fun goMyLevelDetails() {
        rewardsScreenLauncher?.launch(true)
    }

    override fun goPayInStore() {
        // Does nothing when no host fragment is found.
        getFragmentHost()?.goPayTab()
    }

    override fun goStores() {
        getFragmentHost()?.goStoresTab()
    }

    override fun goScanOnly() {
        getFragmentHost()?.goScanOnly()
    }

    override fun goToProductDetails(id: FavouriteProductId) {
        getFragmentHost()?.goToProductDetails(id)
    }

    override fun goToProductDetails(productId: MenuId) {
        getFragmentHost()?.goToProductDetails(productId)
    }
}
