/*
 * Shows the user's reward coupons and free-drink offers as a list. Once the view exists, the
 * fragment observes the view model's rewards status. Each emission passes through
 * combineCouponsAndRewards and createRewardsOffers, which turn coupons and points into
 * RewardsOffer rows tinted by the current level, and updateView then installs a fresh adapter. One
 * CouponHelper supplies icons, titles and status text for every row. The toolbar is set up again
 * on every resume, with back navigation handed to the parent fragment.
 */
package com.jaldara.emea.rewards.offers

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaldara.emea.base_kmm.data.domain.Coupon
import com.jaldara.emea.base_kmm.data.domain.CouponOffer
import com.jaldara.emea.base_kmm.data.domain.RewardsStatus
import com.jaldara.emea.base_kmm.utils.takeNotEmpty
import com.jaldara.emea.features.main.MainHost
import com.jaldara.emea.rewards.R
import com.jaldara.emea.rewards.databinding.FragmentRewardsAndOffersBinding
import com.jaldara.emea.rewards.main.recyclingview.RewardsDetailItem
import com.jaldara.emea.rewards.main.recyclingview.RewardsDetailItemsAdapter
import com.jaldara.emea.rewards.main.recyclingview.RewardsTypeFactoryForList
import com.jaldara.emea.rewards.main.recyclingview.viewmodels.RewardsOffer
import com.jaldara.emea.rewards.main.recyclingview.viewmodels.RewardsTitle
import com.jaldara.emea.rewards_kmm.viewmodels.RewardsAndOffersViewModel
import com.jaldara.emea.ui.decorations.BottomSpaceItemDecoration
import com.jaldara.emea.ui.fragments.BaseFragment
import com.jaldara.emea.ui.fragments.GuestFragment
import com.jaldara.emea.utils.CouponHelper
import com.jaldara.emea.utils.extensions.setDarkStatusBar
import com.jaldara.emea.utils.extensions.show
import com.jaldara.emea.utils.view_binding.viewBindingFragment
import java.util.Date
import kotlinx.datetime.Instant
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Fragment for Rewards and Offers details
 */
class RewardsAndOffersFragment : GuestFragment<MainHost>() {

    override val viewModel by viewModel<RewardsAndOffersViewModel>()

    override val layoutRes: Int
        get() = R.layout.fragment_rewards_and_offers

    /**
     * Binds through requireView, so it may only be read while the view exists; reading it before
     * onViewCreated throws.
     */
    private val binding: FragmentRewardsAndOffersBinding by viewBindingFragment { fragment ->
        FragmentRewardsAndOffersBinding.bind(fragment.requireView())
    }

    private val _couponHelper = CouponHelper()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            // The item decoration leaves a bottom gap the height of barcode_gradient_bg_height
            // below the list.
            rewardsRv.layoutManager = LinearLayoutManager(context)
            rewardsRv.addItemDecoration(
                BottomSpaceItemDecoration(view.context.resources.getDimensionPixelOffset(R.dimen.barcode_gradient_bg_height))
            )
        }
        // Every emission rebuilds the whole row list from the latest status rather than updating
        // earlier rows.
        viewModel.getRewardsStatus().observe(this) {
            updateView(combineCouponsAndRewards(it))
        }
    }

    private fun combineCouponsAndRewards(rewardsStatus: RewardsStatus): List<RewardsDetailItem> {
        return createRewardsOffers(requireContext(), rewardsStatus, rewardsStatus.coupons, rewardsStatus.offers, rewardsStatus.currentLevel)
    }

    /**
     * Coupon rows come first, then offer rows; a title row heads the list only when
     * isTitleRequired is true, and this fragment always uses the default false.
     */
    private fun createRewardsOffers(
        context: Context,
        rewardsStatus: RewardsStatus,
        coupons: List<Coupon>,
        offers: List<CouponOffer>,
        currentRewardLevel: String?,
        isTitleRequired: Boolean = false
    ): List<RewardsDetailItem> {
        val rewards = mutableListOf<RewardsDetailItem>()

        if (isTitleRequired) {
            rewards.add(RewardsTitle(context.getString(com.jaldara.emea.R.string.RewardsDetails_Rewards_Header_Title)))
        }

        // An unrecognised or null level is logged and drawn in the primary text colour, so rows
        // still get a colour that reads on the white list.
        val statusColor = when (currentRewardLevel) {
            "Gold" -> R.color.textColorPrimaryLight
            "Green" -> R.color.green700
            "Welcome" -> R.color.textColorPrimaryLight
            else -> {
                Timber.e("Unknown status: %s", currentRewardLevel)
                com.jaldara.emea.R.color.textColorPrimaryLight
            }
        }

        for (coupon in coupons) {
            // An empty or missing expiration leaves expirationLong null, so no date reaches the
            // status text; any other value must be an ISO-8601 instant, since Instant.parse throws
            // on other text.
            val expirationLong = coupon.expirationDate.takeNotEmpty()?.let {
                Instant.parse(it).toEpochMilliseconds()
            }

            // get the icon
            val couponIconId = _couponHelper.getCouponIconId(coupon.posCouponCode)

            // TextUtils.isEmpty treats both null and "" as empty, so either case falls back to a
            // title built from the coupon code.
            val title = if (TextUtils.isEmpty(coupon.name)) {
                _couponHelper.getTitle(context, coupon.couponCode)
            } else {
                coupon.name
            }
            val statusText = _couponHelper.getStatusText(context, coupon.status, expirationLong?.let { Date(it) })
            val color = ContextCompat.getColor(context, statusColor)
            // Coupon rows pass true together with the coupon itself, while the offer rows below
            // pass false and no coupon.
            rewards.add(RewardsOffer(couponIconId, title, statusText, color, true, coupon))
        }

        val freeDrinks = calculateAvailableDrinks(context, rewardsStatus)
        // For each offer, freeDrinks identical rows are added: with two offers and three drinks
        // available the list gains six offer rows, and with zero drinks it gains none.
        for (i in offers) {
            for (k in 0 until freeDrinks) {
                val iconId = _couponHelper.getCouponIconId("1000")
                val offerTitle = context.getString(com.jaldara.emea.R.string.Rewards_Offer_Title)
                // The description embeds the same price string that calculateAvailableDrinks
                // parses.
                val offerDescription = context.getString(com.jaldara.emea.R.string.Rewards_Offer_Description, context.getString(com.jaldara.emea.R.string.Rewards_FreeDrink_Price))
                val offerColor = ContextCompat.getColor(context, statusColor)
                rewards.add(RewardsOffer(iconId, offerTitle, offerDescription, offerColor, false))
            }
        }
        return rewards
    }

    /**
     * Divides total points by the drink price and drops the remainder, so 320 points at a price of
     * 150 give 2 drinks and 149 points give 0.
     */
    private fun calculateAvailableDrinks(ctx: Context, rewardsStatus: RewardsStatus): Int {
        var rewardsPrice = ctx.getString(com.jaldara.emea.R.string.Rewards_FreeDrink_Price).toIntOrNull()
        // If the price resource is not an integer string, 150 is used instead, which also keeps
        // the divisor from being zero.
        if (rewardsPrice == null) {
            rewardsPrice = 150
        }
        val points = rewardsStatus.pointsTotal
        return (points / rewardsPrice).toInt()
    }

    /**
     * The toolbar and status bar are reapplied on every resume, not only on the first one.
     */
    override fun onResume() {
        super.onResume()
        initToolBarAndAppBar()
    }

    /**
     * Tool bar initialization
     */
    private fun initToolBarAndAppBar() {
        activity?.setDarkStatusBar()
        binding.toolbar.navigationIcon = context?.run { ContextCompat.getDrawable(this, com.jaldara.emea.R.drawable.ic_left_dark_android) }
        // Back goes through the parent's onBackPressed; if the parent is not a BaseFragment, the
        // tap does nothing.
        binding.toolbar.setNavigationOnClickListener {
            val fragment = parentFragment
            if (fragment is BaseFragment) {
                fragment.onBackPressed()
            }
        }
    }

    private fun updateView(couponItems: List<RewardsDetailItem>) {
        // The header is shown only for a non-empty list; an empty list leaves the header's
        // visibility as it was.
        if (couponItems.isNotEmpty()) {
            binding.recyclerTitle.show()
            binding.recyclerTitle.text = Html.fromHtml(context?.getString(R.string.PayInStore_Rewards_Header_Title))
        }

        val adapter = RewardsDetailItemsAdapter(couponItems, RewardsTypeFactoryForList())
        binding.rewardsRv.adapter = adapter
        binding.rewardsRv.show()
    }

    companion object {
        @Suppress("unused")
        @JvmField
        var TAG: String = "RewardsAndOffersFragment"

        @JvmStatic
        fun newInstance(): RewardsAndOffersFragment {
            // The arguments bundle is set but holds no entries.
            return RewardsAndOffersFragment().apply {
                arguments = Bundle().apply {
                }
            }
        }
    }
}
