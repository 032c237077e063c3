/*
 * Shows a pager of scan-mode tabs under a toolbar with the user's name and reward points, all
 * driven by scanMainState from the activity-scoped ScanViewModel. Each emission first updates the
 * toolbar. Once scanOnly, scanAndPay and hasCards are all non-null, it rebuilds the tabs if their
 * set changed and then selects a tab from the deep-link argument. Screen brightness is pushed to
 * maximum while the fragment is resumed and handed back to the system on pause. Each child
 * fragment that attaches receives this fragment's host.
 */
package com.jaldara.emea.cards.overview

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.jaldara.emea.base_kmm.data.domain.RewardsStatus
import com.jaldara.emea.base_kmm.utils.orFalse
import com.jaldara.emea.base_kmm.utils.extensions.safeLet
import com.jaldara.emea.cards.CardsContainerCallback
import com.jaldara.emea.cards.CardsMainFragmentAdapter
import com.jaldara.emea.cards.PayContainerLink
import com.jaldara.emea.cards.R
import com.jaldara.emea.cards.ScanType
import com.jaldara.emea.cards.databinding.PayFragmentBinding
import com.jaldara.emea.cards.scan.ScanViewModel
import com.jaldara.emea.features.main.MainHost
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.ui.fragments.GuestFragment
import com.jaldara.emea.utils.extensions.setLightStatusBar
import com.jaldara.emea.utils.extensions.disableClicksIf
import com.jaldara.emea.utils.extensions.show
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import java.util.Locale

class PayFragment : GuestFragment<MainHost>() {

    override val layoutRes = R.layout.pay_fragment
    /**
     * Scoped to the activity, so other fragments in the same activity share this instance and its
     * state.
     */
    override val viewModel by activityViewModel<ScanViewModel>()
    private val binding: PayFragmentBinding by viewBindingFragment { PayFragmentBinding.bind(requireView()) }
    /**
     * Stays null until setupTabLayout runs with a context; it is kept so the next tab set can be
     * compared against it.
     */
    private var adapter: CardsMainFragmentAdapter? = null
    private var cardContainerCallback: CardsContainerCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is a soft cast, so if the parent is not a CardsContainerCallback the add-card click
        // does nothing.
        cardContainerCallback = parentFragment as? CardsContainerCallback
    }

    override fun observeData() {
        super.observeData()
        viewModel.scanMainState.observe(
            viewLifecycleOwner,
            {
                val (
                    loggedIn,
                    userName,
                    scanOnly,
                    scanAndPay,
                    userRewards,
                    hasCards
                ) = it
                makeToolbarView(
                    loggedIn,
                    scanAndPay,
                    userName,
                    userRewards
                )
                // The lambda receives non-null Booleans, so the tabs are only built once all three
                // flags are known.
                safeLet(scanOnly, scanAndPay, hasCards) { scanOnly, scanAndPay, hasCards ->
                    setupTabLayout(scanOnly, scanAndPay, hasCards)
                    // This runs on every qualifying emission, so the pager jumps back to the
                    // deep-linked tab, or to the first tab, each time.
                    handleArguments()
                }
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tabs.tabGravity = TabLayout.GRAVITY_FILL
        binding.tabs.tabMode = TabLayout.MODE_FIXED
    }

    override fun onResume() {
        super.onResume()
        activity?.apply { setLightStatusBar() }
        handleScreenBrightness(true)
    }

    override fun onPause() {
        super.onPause()
        handleScreenBrightness(false)
    }

    // A negative brightness hands control back to the system setting
    private fun handleScreenBrightness(toMaxBrightness: Boolean) {
        val activity = activity?.window
        val params = activity?.attributes
        // 1.0f means full brightness.
        params?.screenBrightness = if (toMaxBrightness) 1.0f else -1.0f
        activity?.attributes = params
    }

    internal fun setupTabLayout(isScanOnly: Boolean, isScanAndPay: Boolean, hasCards: Boolean) {
        val types = mutableListOf<ScanType>()
        // The order in which types are added fixes the tab positions; for example, scanAndPay
        // true, hasCards false and scanOnly true gives [NO_CARDS, SCAN_ONLY].
        if (isScanAndPay && hasCards) types.add(ScanType.SCAN_AND_PAY)
        if (isScanAndPay && !hasCards) types.add(ScanType.NO_CARDS)
        if (isScanOnly) types.add(ScanType.SCAN_ONLY)
        // A null adapter counts as a mismatch.
        val equalData = adapter?.equalsData(types) ?: false
        // The adapter check also forces a rebuild when the pager has no adapter, such as a freshly
        // bound view.
        if (!equalData || binding.cardsViewPager.adapter == null) {
            adapter = context?.let {
                CardsMainFragmentAdapter(
                    it,
                    childFragmentManager,
                    types
                )
            }
            binding.cardsViewPager.removeAllViews()

            // This synchronously removes every child fragment, not only pages, so stale pages from
            // the old adapter are gone before the new adapter attaches.
            childFragmentManager.beginTransaction().apply {
                childFragmentManager.fragments.forEach { remove(it) }
            }.commitNow()

            binding.cardsViewPager.adapter = adapter
            binding.tabs.setupWithViewPager(binding.cardsViewPager)
            // With zero or one tab, taps on the tab strip are disabled.
            binding.tabs.disableClicksIf { types.size <= 1 }
        }
    }

    internal fun handleArguments() {
        val isFromDeepLink = arguments?.getSerializable("PAY_CONTAINER_DEEP_LINK")
        // If the argument is missing or not a PayContainerLink, Default is used, which maps to
        // position 0.
        selectTab(isFromDeepLink as? PayContainerLink ?: PayContainerLink.Default)
    }

    private fun selectTab(tab: PayContainerLink) {
        val item = when (tab) {
            is PayContainerLink.ScanAndPay -> adapter?.getPosition(ScanType.SCAN_AND_PAY)
            is PayContainerLink.ScanOnly -> adapter?.getPosition(ScanType.SCAN_ONLY)
            is PayContainerLink.NoCards -> adapter?.getPosition(ScanType.NO_CARDS)
            else -> 0
        }
        // A null adapter yields position 0.
        binding.cardsViewPager.currentItem = item ?: 0
    }

    private fun makeToolbarView(
        isLoggedIn: Boolean?,
        isScanAndPay: Boolean?,
        userName: String?,
        userRewards: RewardsStatus?
    ) {
        if (isLoggedIn.orFalse()) {
            // Locale.US keeps a dot as the decimal separator, so 12.5 becomes "12.50"; a null
            // pointsTotal is formatted as "null".
            binding.starsCount.text =
                String.format(Locale.US, "%.2f", userRewards?.pointsTotal)
            binding.userName.text = userName.orEmpty()
            // This method only ever shows the add-card button, and a logged-out state leaves the
            // toolbar unchanged.
            if (isScanAndPay.orFalse()) binding.addCard.let {
                it.show()
                binding.addCard.setOnSingleClickListener { cardContainerCallback?.goToAddCard() }
            }
        }
    }

    /**
     * Child fragments that are GuestFragments get this fragment's host; other children are
     * ignored.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        (childFragment as? GuestFragment<MainHost>)?.setFragmentHost(fragmentHost)
    }

}
