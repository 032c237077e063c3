/*
 * Hosts the app's bottom-tab shell: a view pager whose pages follow the bottom navigation, plus a
 * footer area that pages can fill. Tab taps flow through the navigation listener into openPage,
 * which moves the pager and records the position in currentPage; back handling, the active
 * fragment and the order-placed result all read that shared position. Deep links reach the view
 * model from onNewIntent and onResume, and the observers in observeData turn its results into tab
 * switches, screen launches or the rewards screen. Activity result launchers are registered in
 * onCreate, before navigation is set up and the view model is initialised.
 */
package com.jaldara.emea.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.rentefen.androidtweaks.MMAndroidTweaks
import com.jaldara.emea.R
import com.jaldara.emea.account.onboarding.OnboardingActivity
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.cards.PayContainerFragment
import com.jaldara.emea.cards.PayContainerLink
import com.jaldara.emea.order.OrderContainerFragment
import com.jaldara.emea.order.OrderFragment
import com.jaldara.emea.order.productdetail.presentation.contracts.ProductDetailActivityContract
import com.jaldara.emea.order_kmm.data.vo.FavouriteProductId
import com.jaldara.emea.order_kmm.data.vo.MenuId
import com.jaldara.emea.order_kmm.data.vo.ProductId
import com.jaldara.emea.payments.PaymentMethodsActivity
import com.jaldara.emea.rewards.offers.RewardsAndOffersFragment
import com.jaldara.emea.settings.emailPreferences.EmailPreferencesActivity
import com.jaldara.emea.settings.webview.WebviewActivity
import com.jaldara.emea.ui.ActivityContractFactory
import com.jaldara.emea.ui.ScreenFactory
import com.jaldara.emea.ui.activities.BaseNavigationActivity
import com.jaldara.emea.ui.dialogs.address.PersonalInfoDialog
import com.jaldara.emea.ui.dialogs.partnernumber.PartnerNumberDialog
import com.jaldara.emea.ui.fragments.BaseFragment
import com.jaldara.emea.features.payments.PaymentMethodScreen
import com.jaldara.emea.features.main.MainHost
import com.jaldara.emea.domain.models.inbox.InboxMessageSelectionModel
import com.jaldara.emea.main.navigation.MainPagerAdapter
import com.jaldara.emea.main.navigation.NavigationPage
import com.jaldara.emea.utils.InAppReviewHelper
import com.jaldara.emea.utils.MapsUtils
import com.jaldara.emea.utils.extensions.clearBackStack
import com.jaldara.emea.utils.view_binding.viewBindingActivity
import com.jaldara.emea.databinding.ActivityWithTabhostBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.atomic.AtomicReference
import androidx.activity.result.ActivityResultLauncher

class MainActivity : BaseNavigationActivity(), MainHost {

    private val binding by viewBindingActivity(ActivityWithTabhostBinding::bind)

    override val viewModel: MainViewModel by viewModel()

    /**
     * Resolves the fragment from the last position recorded by openPage, so it reflects the page
     * the user opened.
     */
    override fun getActiveFragment(): Fragment? = adapter?.getFragment(currentPage.get())

    /**
     * Only one footer is shown at a time: any footers already present are removed before the new
     * one is added.
     */
    override fun setFooter(footer: View) {
        removeAllFooters()
        binding.footerContainer.addView(footer)
    }

    private fun removeAllFooters() {
        binding.footerContainer.removeAllViews()
    }

    /**
     * A null footer is ignored; a view that isn't in the container is simply not found.
     */
    override fun removeFooter(footer: View?) {
        footer?.let { binding.footerContainer.removeView(it) }
    }

    override fun navigateToWithBackstack(fragment: Fragment) {
        // No-op
    }

    override fun goStoresTab() = selectTab(MainScreen.STORES)
    /**
     * Does nothing in markets without mobile order and pay, where the order tab item is also
     * hidden.
     */
    override fun goOrderTab() {
        if (marketConfiguration.supportsMobileOrderAndPay) {
            selectTab(MainScreen.ORDER)
        }
    }

    override fun goPayTab() = selectTab(MainScreen.CARDS)

    override fun goScanOnly() {
        // The deep link is put into the cards page's arguments before the tab is switched, so it
        // is only passed on if that page already exists and is a PayContainerFragment; otherwise
        // only the tab changes.
        adapter?.getFragment(NavigationPage.CARDS)?.let { fragment ->
            (fragment as? PayContainerFragment)?.arguments = bundleOf(
                "PAY_CONTAINER_DEEP_LINK" to PayContainerLink.ScanOnly
            )
        }
        selectTab(MainScreen.CARDS)
    }

    override fun goToProductDetails(id: MenuId) {
        // The also block runs while the argument bundle is built, so the analytics event is logged
        // just before launch is called, and is still logged when the launcher is null.
        productDetailsActivityLauncher?.launch(ProductDetailActivityContract.putData(id)
            .also {
                viewModel.logAnalyticsEvent(AnalyticsEvent.MOP.Menu.TapProduct)
            })
    }

    override fun goToProductDetails(id: ProductId) {
        // Unlike the other two overloads, opening by ProductId logs no analytics event.
        productDetailsActivityLauncher?.launch(ProductDetailActivityContract.putData(id))
    }

    override fun goToProductDetails(id: FavouriteProductId) {
        productDetailsActivityLauncher?.launch(ProductDetailActivityContract.putData(id)
            .also {
                viewModel.logAnalyticsEvent(AnalyticsEvent.MOP.Menu.TapProduct)
            })
    }

    private var adapter: MainPagerAdapter? = null
    /**
     * Pager position of the page last opened through openPage; starts at 0, the first page.
     */
    private val currentPage = AtomicReference(0)
    private var inboxScreenLauncher: ActivityResultLauncher<InboxMessageSelectionModel?>? = null
    private var rewardsScreenLauncher: ActivityResultLauncher<Boolean>? = null
    private var productDetailsActivityLauncher: ActivityResultLauncher<Bundle>? = null

    private val tweaksMenu: MMAndroidTweaks by inject()
    private val inAppReviewHelper: InAppReviewHelper by inject()

    private val marketConfiguration: MarketConfiguration by inject()

    override fun observeData() {
        super.observeData()
        viewModel.primaryCard.observe(this) {
            // The second value of the card pair is a Boolean that only decides whether the device
            // vibrates.
            val tier = it.second
            // Checking by tag keeps a second rewards screen from being pushed while one is already
            // present; without that, each emission would stack another copy.
            if (supportFragmentManager.findFragmentByTag(RewardsAndOffersFragment.TAG) == null) {
                (getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).takeIf { tier }?.vibrate(300)
                navigateTo(ScreenFactory.rewardsAndOffersScreen(), true)
            }
        }
        viewModel.deepLinkState.observe(this) {
            when (it) {
                is DeepLinkState.Product -> goToProductDetails(it.id)
                is DeepLinkState.Cards -> goPayTab()
                is DeepLinkState.Inbox -> {
                    // A blank message id opens the inbox with no preselected message instead of
                    // passing an empty selection.
                    if(it.message.messageId.isBlank()){
                        inboxScreenLauncher?.launch(null)
                    } else{
                        inboxScreenLauncher?.launch(it.message)
                    }
                }
                DeepLinkState.Home -> selectTab(MainScreen.HOME)
                DeepLinkState.Order -> goOrderTab()
                DeepLinkState.RewardsDetails -> rewardsScreenLauncher?.launch(false)
                DeepLinkState.Help -> startActivity(
                    WebviewActivity.newInstance(
                        this, getString(R.string.Settings_HelpPolicies_Help_URL),
                        getString(R.string.Settings_HelpAndPolicies_Help_Label)
                    )
                )
                DeepLinkState.Stores -> selectTab(MainScreen.STORES)

                DeepLinkState.PayInStore -> Unit // no-op
                DeepLinkState.Unsupported -> Unit // no-op
            }
        }
        // A review is started only on true; either outcome is reported back so the view model can
        // record it.
        viewModel.shouldRequestInAppReview.observe(this) {
            if (it) {
                inAppReviewHelper.startReview(this,
                    onSuccess = { viewModel.setWasAppReviewSuccessful(true) },
                    onError = { viewModel.setWasAppReviewSuccessful(false) }
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(com.jaldara.es.R.layout.activity_with_tabhost)
        super.onCreate(savedInstanceState)
        // Launchers are registered here because AndroidX requires registration before the activity
        // reaches STARTED; the inbox and rewards launchers ignore their results.
        inboxScreenLauncher = registerForActivityResult(ActivityContractFactory.inboxActivityContract()) {}
        rewardsScreenLauncher = registerForActivityResult(ActivityContractFactory.rewardsActivityContract()) {}
        productDetailsActivityLauncher = registerForActivityResult(ProductDetailActivityContract()) { isOrderPlaced ->
            if(isOrderPlaced) {
                // Switching tabs runs the navigation listener, which updates currentPage before
                // the next line reads it; when order isn't supported the tab doesn't change, the
                // cast yields null and nothing else happens.
                goOrderTab()
                val fragment = (adapter?.getFragment(currentPage.get()) as? OrderContainerFragment)
                // Clears the order container's child back stack and tells each OrderFragment to
                // restore its previous tab, so the user lands on the order page's top level.
                fragment?.childFragmentManager?.let { fragmentManager ->
                    fragmentManager.clearBackStack()
                    fragmentManager.fragments.forEach { orderFragment ->
                        (orderFragment as? OrderFragment)?.setPreviousTab()
                    }
                }
            }
        }
        // Navigation must exist before viewModel.init, since observers registered in observeData
        // may switch tabs as soon as data arrives.
        setUpNavigation()
        MapsUtils.preloadMaps(this)
        viewModel.init()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A deep link arriving while the activity is running is handed to the view model straight
        // away.
        viewModel.parseDeepLink(intent)
    }

    override fun onStart() {
        super.onStart()
        checkLocationPermitted()
        // Started here and stopped in onStop, so the tweaks menu is active only while the activity
        // is visible.
        tweaksMenu.start(this)
    }

    override fun onResume() {
        super.onResume()
        // The activity's intent is parsed again on every resume, including the launch intent.
        intent?.let { viewModel.parseDeepLink(it) }
    }

    override fun onStop() {
        super.onStop()
        tweaksMenu.stop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result so that only successful results reach the view model.
        dispatchActivityResult(resultCode, data)
    }

    override fun onBackPressed() {
        // On the home tab an unconsumed back press finishes the activity; on any other tab it
        // returns to home instead. If the current page isn't a BaseFragment, the callback isn't
        // invoked and nothing happens.
        if (binding.bottomTabView.selectedItemId == R.id.home) {
            handleBackPressForCurrentFragment {
                finish()
            }
        } else {
            handleBackPressForCurrentFragment { selectTab(MainScreen.HOME) }
        }
    }

    override fun onShakeDetected() {
        super.onShakeDetected()
        goPayTab()
    }

    //region Additional action implementation
    override fun showPersonalInfo() {
        PersonalInfoDialog.newInstance().show(
            supportFragmentManager,
            PersonalInfoDialog::class.java.simpleName
        )
    }

    override fun showPartnerNumberDialog() {
        PartnerNumberDialog.newInstance().show(
            supportFragmentManager,
            PartnerNumberDialog::class.java.simpleName
        )
    }

    override fun showPaymentMethods() {
        // Opens payment methods on their overview screen, passed under the key_screen extra.
        startActivity(Intent(this, PaymentMethodsActivity::class.java).putExtra("key_screen", PaymentMethodScreen.OVERVIEW))
    }

    override fun showEmailPreferences() {
        startActivity(Intent(this, EmailPreferencesActivity::class.java))
    }

    override fun showOrderPreferences() {
        val intent = Intent(this, OnboardingActivity::class.java)
        // Opens onboarding in reconfiguration mode rather than as a first run.
        intent.putExtra("RECONFIGURATION",true)
        startActivity(intent)
    }

    private fun selectTab(mainScreen: MainScreen) {
        binding.bottomTabView.selectedItemId = mainScreen.id
    }

    private fun handleBackPressForCurrentFragment(onPress: () -> Unit) {
        // When the market lacks order and pay, positions above 1 are moved down by one, so a
        // recorded position of 3 looks up page 2.
        val position = currentPage.get().let { position ->
            if (position > 1 && !marketConfiguration.supportsMobileOrderAndPay) {
                position - 1
            } else {
                position
            }
        }
        (adapter?.getFragment(position) as? BaseFragment).let { pagerFragment ->
            if (pagerFragment != null && !pagerFragment.onBackPressed()) {
                onPress()
            }
        }
    }

    private fun setUpNavigation() {
        setupViewPager(viewModel.navigationState)
        // Returning true keeps the tapped item shown as selected; the stores filters are cleared
        // before the stores page opens.
        binding.bottomTabView.setOnNavigationItemSelectedListener {
            if (it.itemId == MainScreen.STORES.id) {
                viewModel.clearStoreFilters()
            }
            openPage(NavigationPage.position(it.itemId))
            setCurrentFragmentTag(it.itemId.toString())
            hideKeyboard()
            logAnalytics(it.itemId)
            true
        }
        // Selecting home after the listener is attached sends the first page through openPage,
        // like a normal tap.
        selectTab(MainScreen.HOME)
        // Hides the order tab where order and pay isn't supported, matching goOrderTab, which
        // ignores requests there.
        binding.bottomTabView.menu.findItem(R.id.order)?.isVisible = marketConfiguration.supportsMobileOrderAndPay
    }

    private fun logAnalytics(tabId: Int) {
        viewModel.logAnalyticsEvent(
            when (NavigationPage.from(tabId)) {
                NavigationPage.HOME -> AnalyticsEvent.Home.TapHomeTab
                NavigationPage.CARDS -> AnalyticsEvent.Home.TapScanTab
                NavigationPage.ORDER -> AnalyticsEvent.Home.TapOrderTab
                NavigationPage.STORES -> AnalyticsEvent.Home.TapStoresTab
            }
        )
    }

    private fun setupViewPager(
        navigationState: NavigationState
    ) {
        adapter = MainPagerAdapter(supportFragmentManager, navigationState)
        binding.vpContent.let {
            it.adapter = adapter
            // The offscreen limit comes from NavigationPage, which controls how many pages the
            // pager keeps alive besides the visible one.
            it.offscreenPageLimit = NavigationPage.pageLimit()
        }
    }

    private fun openPage(position: Int) {
        // Tapping the tab that is already open pops every entry from that page's child back stack,
        // returning it to its root; only BaseFragment pages are handled.
        if (currentPage.get() == position) {
            // Reselecting the current tab pops its child back stack
            (adapter?.getFragment(currentPage.get()) as? BaseFragment)
                ?.childFragmentManager
                ?.let { childFragmentManager ->
                    repeat(childFragmentManager.backStackEntryCount) {
                        childFragmentManager.popBackStack()
                    }
                }
        } else {
            // Footers belong to the page that set them, so they are cleared before switching; the
            // jump isn't animated, and an order container is told it has been opened.
            removeAllFooters()
            binding.vpContent.setCurrentItem(position, false)
            (adapter?.getFragment(position) as? OrderContainerFragment)
                ?.onOpen()
        }
        // Recorded in both branches, so currentPage always matches the last tab tapped.
        currentPage.set(position)
    }

    //endregion

    //region Activity results, dispatching

    private fun dispatchActivityResult(resultCode: Int, data: Intent?) {
        // Cancelled or other result codes are dropped without reaching the view model.
        if (resultCode == RESULT_OK) {
            viewModel.dispatchActivityResult(data)
        }
    }
    //endregion
}
