/*
 * Builds the home screen: an app bar with a welcome header and rewards progress, and a container
 * of dashboard cards. The fragment observes LiveData from HomeViewModel and, for each card type,
 * adds a card built from the latest data when that card is marked visible, or removes the card by
 * its type otherwise. As the DashboardHost passed to every card, it receives the cards' navigation
 * and analytics requests. Most navigation is forwarded to the parent fragment's
 * HomeContainerCallback. Opening the inbox goes through an activity-result launcher, and reloading
 * goes through a ReloadDialogHelper that is rebuilt on each primary-card emission.
 */
package com.jaldara.emea.home

import com.jaldara.emea.order_kmm.data.vo.FavouriteProductId
import com.jaldara.emea.order_kmm.data.vo.MenuId
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.domain.models.inbox.InboxMessageSelectionModel
import com.jaldara.emea.features.cards.ReloadDialogHelper
import com.jaldara.emea.features.main.MainGuestFragment
import com.jaldara.emea.home.dashboard.DashboardHost
import com.jaldara.emea.home.dashboard.cards.DashboardCardType
import com.jaldara.emea.home.dashboard.cards.birthday.BirthdayCard
import com.jaldara.emea.home.dashboard.cards.favouritedrinks.FavouriteDrinksCard
import com.jaldara.emea.home.dashboard.cards.featureddrinks.FeaturedDrinksCard
import com.jaldara.emea.home.dashboard.cards.goldstatus.GoldStatusCard
import com.jaldara.emea.home.dashboard.cards.greenstatus.GreenStatusCard
import com.jaldara.emea.home.dashboard.cards.inboxcard.InboxCard
import com.jaldara.emea.home.dashboard.cards.letsgetstarted.LetsGetStartedCard
import com.jaldara.emea.home.dashboard.cards.makethemost.MakeTheMostCard
import com.jaldara.emea.home.dashboard.cards.myrewards.MyRewardsCard
import com.jaldara.emea.home.dashboard.cards.norewardsyet.NoRewardsYetCard
import com.jaldara.emea.home.dashboard.cards.storecard.StoreCard
import com.jaldara.emea.home.dashboard.cards.taptopay.TapToPayCard
import com.jaldara.emea.home.databinding.FragmentNewhomeBinding
import com.jaldara.emea.home.databinding.NewhomeAppbarBinding
import com.jaldara.emea.home_kmm.viewmodels.HomeViewModel
import com.jaldara.emea.order_kmm.data.vo.CustomisedProduct
import com.jaldara.emea.ui.ActivityContractFactory
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.utils.PermissionHelper
import com.jaldara.emea.utils.extensions.setDarkStatusBar
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Each card is built with this fragment as its host, so the DashboardHost overrides below are how
 * card taps leave the card.
 */
class HomeFragment : MainGuestFragment(), DashboardHost {
    override val viewModel: HomeViewModel by viewModel()
    override val layoutRes: Int = R.layout.fragment_newhome

    /**
     * The binding is built from requireView(), so its first access must happen after the view
     * exists; before that, requireView() throws.
     */
    private val binding: FragmentNewhomeBinding by viewBindingFragment {
        FragmentNewhomeBinding.bind(requireView())
    }
    private val appbarBinding: NewhomeAppbarBinding get() = binding.appbar

    private val marketConfiguration: MarketConfiguration by inject()

    /**
     * Stays null until the first primaryCard emission; until then showReloadDialog has no helper
     * to open the reload fragment with.
     */
    private var reloadDialogHelper: ReloadDialogHelper? = null


    /**
     * Null until onViewCreated registers it; both launch calls use ?. and do nothing before that.
     */
    private var inboxScreenLauncher: ActivityResultLauncher<InboxMessageSelectionModel>? = null
    /**
     * Null when the parent fragment does not implement HomeContainerCallback, in which case every
     * forwarded navigation call below does nothing.
     */
    private var callback: HomeContainerCallback? = null
    private val permissionHelper: PermissionHelper by inject()

    private var mapsAlreadyVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callback = parentFragment as? HomeContainerCallback
        // Also called from onResume, so the dark status bar is applied again each time the
        // fragment resumes.
        initToolBarAndAppBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The result callback is empty, so whatever the inbox screen returns is ignored here; the
        // launcher is only used to open it.
        inboxScreenLauncher = registerForActivityResult(
            ActivityContractFactory.inboxActivityContract()
        ) {}

        initHeader()
    }

    override fun onResume() {
        super.onResume()
        initToolBarAndAppBar()
        // The view model is told about every resume, not only the first one.
        viewModel.onResume()
    }

    private fun initToolBarAndAppBar() {
        if (activity != null) {

            activity?.setDarkStatusBar()

        }
    }


    override fun observeData() {
        super.observeData()

        // Each new primary card replaces the helper. The old helper is removed as a lifecycle
        // observer before the new one is added, so only one helper follows this fragment's
        // lifecycle at a time. The helper is anchored to the activity's content view, and its
        // errors go to the host's alert.
        viewModel.primaryCard.observe(viewLifecycleOwner) {
            reloadDialogHelper?.let { lifecycle.removeObserver(it) }
            reloadDialogHelper = ReloadDialogHelper(
                it,
                requireActivity().findViewById(android.R.id.content)
            ).also {
                lifecycle.addObserver(it)
            }

            reloadDialogHelper?.setOnErrorListener(fragmentHost::showAlert)
        }

        viewModel.rewardInfoViewData.observe(viewLifecycleOwner) {
            appbarBinding.rewardsInfo.setProgressViewData(it)
        }
        viewModel.homeHeaderViewData.observe(viewLifecycleOwner) {
            // A null header value is skipped, so the header keeps the data it last showed.
            if (it != null) {
                appbarBinding.welcomeHeader.setViewData(it)
            }
        }

        // Each emission checks all twelve card types. A card that is visible is added again with
        // fresh data, and a hidden card is removed by its DashboardCardType, so the container
        // follows the latest view data.
        viewModel.homeCardsViewData.observe(viewLifecycleOwner) {

            if(it.noRewardsYet.visible){
                binding.homecardContainer.addDashboardCard(NoRewardsYetCard(this))
            }else{
                binding.homecardContainer.removeDashboardCard(DashboardCardType.NO_REWARDS_YET)
            }

            if (it.inbox.visible) {
                binding.homecardContainer.addDashboardCard(InboxCard(this, it.inbox.messages))
            }else{
                binding.homecardContainer.removeDashboardCard(DashboardCardType.INBOX)
            }

            if (it.tapToPay.visible) {
                binding.homecardContainer.addDashboardCard(
                    TapToPayCard(
                        this,
                        it.tapToPay.balance
                    )
                )
            }else{
                binding.homecardContainer.removeDashboardCard(DashboardCardType.TAP_TO_PAY)
            }

            if (it.letsGetStarted.visible) {
                binding.homecardContainer.addDashboardCard(LetsGetStartedCard(this))
            }else{
                binding.homecardContainer.removeDashboardCard(DashboardCardType.LETS_GET_STARTED)
            }
            if (it.birthday.visible) {
                binding.homecardContainer.addDashboardCard(
                    BirthdayCard(
                        this,
                        it.birthday.isScanOnlyEnabled
                    )
                )
            }else{
                binding.homecardContainer.removeDashboardCard(DashboardCardType.BIRTHDAY)
            }
            if (it.makeTheMost.visible) {
                binding.homecardContainer.addDashboardCard(MakeTheMostCard(this))
            }else{
                binding.homecardContainer.removeDashboardCard(DashboardCardType.MAKE_THE_MOST)
            }
            if (it.myRewards.visible) {
                binding.homecardContainer.addDashboardCard(
                    MyRewardsCard(
                        this,
                        it.myRewards.count,
                        it.myRewards.rewardsLevel
                    )
                )
            }else{
                binding.homecardContainer.removeDashboardCard(DashboardCardType.MY_REWARDS)
            }
            // Both location and nearest store are force-unwrapped, so a visible store state with
            // either one null throws here; the view model has to fill both before it marks the
            // card visible.
            if (it.store.visible) {
                binding.homecardContainer.addDashboardCard(
                    StoreCard(
                        this,
                        it.store.currentUserLocation!!,
                        it.store.nearestStore!!,
                        permissionHelper
                    )
                )
            }else{
                binding.homecardContainer.removeDashboardCard(DashboardCardType.STORE)
            }
            if (it.greenLevel.visible) {
                binding.homecardContainer.addDashboardCard(
                    GreenStatusCard(
                        this,
                        it.greenLevel.earnedForNextLevel,
                        it.greenLevel.tierPointsExitThreshold
                    )
                )
            }else{
                binding.homecardContainer.removeDashboardCard(DashboardCardType.GREEN_STATUS)
            }
            // The gold card needs both the visible flag and a non-null tillDate. For example,
            // visible = true with tillDate = null takes the else branch and removes the card.
            if (it.goldLevel.visible && it.goldLevel.tillDate != null) {
                binding.homecardContainer.addDashboardCard(
                    GoldStatusCard(
                        this,
                        it.goldLevel.earnForReevaluation,
                        it.goldLevel.tillDate!!
                    )
                )
            }else{
                binding.homecardContainer.removeDashboardCard(DashboardCardType.GOLD_STATUS)
            }
            if (it.featuredDrinks.visible) {
                binding.homecardContainer.addDashboardCard(
                    FeaturedDrinksCard(
                        this,
                        it.featuredDrinks.items
                    )
                )
            }else{
                binding.homecardContainer.removeDashboardCard(DashboardCardType.FEATURED_DRINKS)
            }

            // The market setting overrides the view data: if favourite products are not supported,
            // the card is removed even when favouriteDrinks.visible is true.
            if (it.favouriteDrinks.visible && marketConfiguration.supportsFavoriteProducts) {
                binding.homecardContainer.addDashboardCard(
                    FavouriteDrinksCard(
                        this,
                        it.favouriteDrinks.items
                    )
                )
            }else{
                binding.homecardContainer.removeDashboardCard(DashboardCardType.FAVOURITE_DRINKS)
            }
        }
    }

    private fun initHeader() {
        // The header inbox tap launches with a null input, unlike goInboxMessage, which passes the
        // message the card selected.
        appbarBinding.welcomeHeader.onInboxSelected {
            viewModel.logAnalyticsEvent(AnalyticsEvent.Home.TapInbox)
            inboxScreenLauncher?.launch(null)
        }

        appbarBinding.welcomeHeader.onSettingsSelected {
            viewModel.logAnalyticsEvent(AnalyticsEvent.Home.TapSettings)
            callback?.goToSettings()
        }

        // The rewards progress view and goRewardStatusDetails both lead to the same
        // callback.goRewardsDetails destination.
        appbarBinding.rewardsInfo.setOnSingleClickListener {
            viewModel.logAnalyticsEvent(AnalyticsEvent.Home.TapRewardsInformation)
            callback?.goRewardsDetails()
        }
    }


    /**
     * Called by a card when its view changes. The old view, if any, is removed from the container,
     * and the cards are then re-sorted. With a null oldView, only the sort runs.
     */
    override fun notifyDashboardCardViewChange(oldView: View?) {
        oldView?.let {
            binding.homecardContainer.removeCardView(oldView)
        }

        binding.homecardContainer.sortDashboardCards()
    }

    override fun goStores() {
        callback?.goStores()
    }

    override fun goRewardStatusDetails() {
        callback?.goRewardsDetails()
    }

    override fun goMyLevelDetails() {
        callback?.goMyLevelDetails()
    }

    override fun goRewardsAndOffers() {
        callback?.goRewardsAndOffers()
    }

    override fun goInboxMessage(selectionModel: InboxMessageSelectionModel) {
        inboxScreenLauncher?.launch(selectionModel)
    }

    override fun goReload() {
        showReloadDialog()
    }

    override fun goPay() {
        callback?.goPayInStore()
    }

    override fun goScanOnly() {
        callback?.goScanOnly()
    }

    /**
     * Overloaded by id type: menu items and favourite products each reach the parent's matching
     * goToProductDetails.
     */
    override fun goToProductDetails(id: MenuId) {
        callback?.goToProductDetails(id)
    }

    override fun goToProductDetails(id: FavouriteProductId) {
        callback?.goToProductDetails(id)
    }

    /**
     * Lets cards log events through the same view model as the header taps above.
     */
    override fun logAnalyticsEvent(event: AnalyticsEvent) {
        viewModel.logAnalyticsEvent(event)
    }

    /**
     * The view model decides whether the lambda runs. When it runs, the dialog uses the helper
     * from the latest primaryCard emission and is shown in this fragment's child fragment manager;
     * if no card has arrived yet, the ?. skips it.
     */
    private fun showReloadDialog() {
        viewModel.showTopUpCard {
            reloadDialogHelper?.showReloadFragment(requireContext(), childFragmentManager)
        }
    }
}
