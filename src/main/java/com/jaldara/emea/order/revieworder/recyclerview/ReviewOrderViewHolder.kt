/*
 * Binds each kind of review-order list entry to its views: cart lines with customisations and
 * discounts, a cross-sell carousel, a reward carousel and reward chips, a pricing summary with a
 * delivery-type toggle, and an empty state. Each holder receives its user-action callbacks through
 * its constructor and forwards clicks as ids, coupons or delivery types, leaving the data changes
 * to the caller. The holders that need data first safe-cast the generic ReviewOrderViewData to
 * their own case, and log and return on a mismatch. The two carousel holders each own a nested
 * ListAdapter whose item holders bind the narrower carousel item types. Child rows and chips are
 * removed and rebuilt on every bind, and listeners are reattached there, because a recycled holder
 * would otherwise keep the previous item's views and captured data.
 */
package com.jaldara.emea.order.revieworder.recyclerview

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.icu.text.RelativeDateTimeFormatter
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.PagerSnapHelper
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.chip.ChipGroup
import com.llollox.androidtoggleswitch.widgets.ToggleSwitch
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.base_kmm.utils.asList
import com.jaldara.emea.base_kmm.utils.extensions.safeIndexOf
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.order.R
import com.jaldara.emea.order.databinding.ItemReviewOrderCrossSellBinding
import com.jaldara.emea.order.databinding.ItemReviewOrderCrossSellCarouselBinding
import com.jaldara.emea.order.databinding.ItemReviewOrderCrossSellHeaderBinding
import com.jaldara.emea.order.databinding.ItemReviewOrderPricingBinding
import com.jaldara.emea.order.databinding.ItemReviewOrderProductBinding
import com.jaldara.emea.order.databinding.ItemReviewOrderRewardBinding
import com.jaldara.emea.order.databinding.ItemReviewOrderRewardCarouselBinding
import com.jaldara.emea.order.databinding.ItemReviewOrderRewardHeaderBinding
import com.jaldara.emea.order.databinding.ItemReviewOrderRewardsBinding
import com.jaldara.emea.order.databinding.ReviewOrderEmptyStateBinding
import com.jaldara.emea.order.revieworder.RewardsChip
import com.jaldara.emea.order_kmm.data.vo.CartProductId
import com.jaldara.emea.order_kmm.data.vo.DeliveryTypeDTO
import com.jaldara.emea.order_kmm.data.vo.ProductId
import com.jaldara.emea.order_kmm.data.vo.viewdata.ReviewOrderViewData
import com.jaldara.emea.ui.decorations.ExtraMarginDecoration
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.ui.widgets.StarbucksPricingView
import com.jaldara.emea.ui.widgets.lists.decoration.DotsIndicatorDecoration
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder
import com.jaldara.emea.utils.CouponHelper
import com.jaldara.emea.utils.FormatUtils
import com.jaldara.emea.utils.extensions.dp
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.loadFrom
import com.jaldara.emea.utils.extensions.show
import com.jaldara.emea.utils.extensions.showIf
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.datetime.Instant
import timber.log.Timber

/**
 * Every direct subtype binds one ReviewOrderViewData case. The carousel item holders and adapters
 * nested here extend BaseRecyclerViewHolder<Card> or ListAdapter instead, so the outer adapter
 * never creates them.
 */
internal sealed class ReviewOrderViewHolder(itemView: View) : BaseRecyclerViewHolder<ReviewOrderViewData>(itemView) {

    /**
     * Binds one cart line. Every callback is given the line's CartProductId, and the favourite
     * button is visible only when favouriteProductsEnabled is true.
     */
    @SuppressLint("SetTextI18n")
    class CartProductVH(
        private val binding: ItemReviewOrderProductBinding,
        private val onFavouriteIconClicked: (id: CartProductId, isFavourite: Boolean) -> Unit,
        private val onProductImageClicked: (productId: CartProductId) -> Unit,
        private val onAddIconClicked: (productId: CartProductId) -> Unit,
        private val onSubtractIconClicked: (productId: CartProductId, productName: String) -> Unit,
        private val favouriteProductsEnabled: Boolean,
    ) :
        ReviewOrderViewHolder(binding.root) {
        /**
         * Used to inflate the per-line customisation and discount rows into their containers.
         */
        private val inflater = LayoutInflater.from(binding.root.context)
        private val context = binding.root.context

        /**
         * Chooses between the two heart drawables. bind passes product.isFavourite, so the icon
         * follows the bound data, not the last click.
         */
        private val setFavouriteIcon = { isFavourite: Boolean ->
            with(binding) {
                val image = if (isFavourite) {
                    R.drawable.ic_heart_selected
                } else {
                    R.drawable.ic_heart_deselected
                }
                reviewOrderProductFavouriteButton.loadFrom(image)
            }
        }

        override fun bind(item: ReviewOrderViewData) {
            // On a wrong subtype nothing is rebound, so the views keep whatever the previous
            // binding set.
            val product = item as? ReviewOrderViewData.CartProduct
            if (product == null) {
                Timber.e("item could not be cast to cart product")
                return
            }

            binding.apply {
                reviewOrderProductImageView.loadFrom(product.image)
                reviewOrderProductName.text = product.name.translation
                // A missing translation becomes "", and the showIf below then hides the view. For
                // example, a product with no size hides the serving-size label.
                val size = product.size.translation?.translation ?: ""
                reviewOrderProductServingSize.text = size
                reviewOrderProductServingSize.showIf { size.isNotEmpty() }
                val bean = product.bean.translation?.translation ?: ""
                reviewOrderProductBean.text = bean
                reviewOrderProductBean.showIf { bean.isNotEmpty() }

                setFavouriteIcon(product.isFavourite)

                // Picks one of three nutrition displays. nutritionAvailable=true with either
                // calculator support or no customisations shows calories and allergens. No
                // calculator with customisations shows the dynamic-unavailable label. Anything
                // else, for example nutritionAvailable=false with no customisations, shows the
                // plain unavailable label. In the last two cases allergens are hidden.
                val hasCustomizations = product.customisations.isNotEmpty()
                when {
                    product.nutritionAvailable && (product.supportNutritionCalculator || !hasCustomizations) -> {
                        reviewOrderProductCalories.text = product.calories
                        reviewOrderProductCalories.showIf { product.calories.isNotEmpty() }
                        reviewOrderProductAllergens.text = product.allergens
                        reviewOrderProductAllergens.showIf { product.allergens.isNotEmpty() }
                    }
                    hasCustomizations && !product.supportNutritionCalculator -> {
                        reviewOrderProductCalories.setText(
                            R.string.Order_ReviewOrder_DynamicNutritionUnavailable_Label
                        )
                        reviewOrderProductCalories.show()
                        reviewOrderProductAllergens.hide()
                    }
                    else -> {
                        reviewOrderProductCalories.setText(
                            R.string.Order_ReviewOrder_NutritionUnavailable_Label
                        )
                        reviewOrderProductCalories.show()
                        reviewOrderProductAllergens.hide()
                    }
                }

                // The empty case must clear the container too. Otherwise a recycled holder would
                // still show the previous line's customisation rows.
                if (product.customisations.isEmpty()) {
                    productCustomisationsContainer.removeAllViews()
                    productCustomisationsContainer.invalidate()
                } else {
                    addProductCustomisations(product.customisations)
                }

                if (product.discounts.isEmpty()) {
                    productDiscountsContainer.removeAllViews()
                    productDiscountsContainer.invalidate()
                } else {
                    addProductDiscounts(product.discounts)
                }

                reviewOrderProductStatus.showIf { !product.isPurchasable() }
                // A null price leaves the TextView with null text rather than a formatted zero.
                reviewOrderProductPrice.text = product.price?.let {
                    FormatUtils.formatCurrency(context, it)
                }

                // setStars still receives null when there are no stars. The view is only hidden in
                // that case.
                starView.showIf { product.stars != null }
                starView.setStars(product.stars)

                // The listeners are replaced on each bind so they capture the currently bound
                // product. Without that, a recycled holder would report an earlier line's id.
                reviewOrderProductImageView.setOnClickListener {
                    onProductImageClicked.invoke(product.id)
                }
                reviewOrderProductAddButton.setOnClickListener {
                    onAddIconClicked.invoke(product.id)
                }
                reviewOrderProductSubtractButton.setOnClickListener {
                    onSubtractIconClicked.invoke(product.id, product.name.translation)
                }
                reviewOrderProductFavouriteButton.showIf { favouriteProductsEnabled }
                // Passes the current isFavourite, not its negation. The caller decides the new
                // state, and the icon changes only when the line is rebound.
                reviewOrderProductFavouriteButton.setOnClickListener {
                    onFavouriteIconClicked.invoke(product.id, product.isFavourite)
                }
            }
        }

        /**
         * Rebuilds the rows from scratch by clearing the container, adding one inflated row per
         * customisation in list order, then invalidating.
         */
        private fun addProductCustomisations(customisations: List<ReviewOrderViewData.CartProduct.Customisation>) =
            with(binding) {
                productCustomisationsContainer.removeAllViews()
                customisations.forEach {
                    addCustomisation(it)
                }
                productCustomisationsContainer.invalidate()
            }

        private fun addCustomisation(customisation: ReviewOrderViewData.CartProduct.Customisation) {
            // Inflated against the container with attachToRoot=false so it gets the container's
            // layout params. It is added explicitly at the end of addCustomisation.
            val view = inflater.inflate(
                R.layout.item_review_order_product_customisation,
                binding.productCustomisationsContainer,
                false
            )

            with(view) {
                // Each row is freshly inflated, so the strike-through flag starts from the
                // layout's state. A status other than the two handled strings leaves it untouched.
                val name = view.findViewById<TextView>(R.id.productOptionName)
                name.text = customisation.name
                // Strike through customisations that can no longer be purchased
                when (customisation.status) {
                    "Purchasable" -> name.paintFlags =
                        name.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    "Unpurchasable" -> name.paintFlags =
                        name.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }


                val price = view.findViewById<TextView>(R.id.productOptionPrice)
                price.text = takeIf { customisation.price.isNotEmpty() }
                    ?.let { "+ " + FormatUtils.formatCurrency(price.context, customisation.price.toDouble()) }
            }

            binding.productCustomisationsContainer.addView(view)
        }

        /**
         * Same clear-inflate-add-invalidate pattern as addProductCustomisations, with one row per
         * discount in list order.
         */
        private fun addProductDiscounts(discounts: List<ReviewOrderViewData.CartProduct.Discount>) =
            with(binding) {
                productDiscountsContainer.removeAllViews()
                discounts.forEach { discount ->
                    val view = inflater.inflate(
                        R.layout.item_review_order_product_discount,
                        productDiscountsContainer,
                        false
                    )

                    with(view) {
                        findViewById<TextView>(R.id.productDiscountLabel).apply {
                            text = discount.description
                        }
                        findViewById<TextView>(R.id.productDiscountPrice).apply {
                            val price = FormatUtils.formatCurrency(context, discount.amount.toDoubleOrNull().orZero())
                            text = "-  $price"
                        }
                    }

                    productDiscountsContainer.addView(view)
                }

                productDiscountsContainer.invalidate()
            }
    }

    /**
     * Holds one product card in the cross-sell carousel. Add reports productId with the translated
     * name, and an image tap reports only productId.
     */
    class CrossSellProductVH(
        private val binding: ItemReviewOrderCrossSellBinding,
        private val onItemClicked: (productId: ProductId) -> Unit,
        private val onCrossSellProductAddIconClicked: (productId: ProductId, productName: String) -> Unit
    ) :
        BaseRecyclerViewHolder<Card>(binding.root) {

        /**
         * Applies only when the inflated layout params are FlexboxLayoutManager's. flexShrink=0
         * stops cards from being squeezed in the single non-wrapping row, and FLEX_START aligns
         * them to the top.
         */
        init {
            itemView.layoutParams.apply {
                if (this is FlexboxLayoutManager.LayoutParams) {
                    flexShrink = 0f
                    alignSelf = AlignItems.FLEX_START
                }
            }
        }

        fun bind(item: ReviewOrderViewData.CrossSellProduct) {
            binding.apply {
                reviewOrderProductImageView.loadFrom(item.image)
                reviewOrderProductName.text = item.name.translation
                reviewOrderProductCalories.text = item.calories
                reviewOrderProductCalories.showIf { item.calories.isNotEmpty() }
                reviewOrderProductAllergens.text = item.allergens
                reviewOrderProductAllergens.showIf { item.allergens.isNotEmpty() }
                starView.showIf { item.stars != null }
                starView.setStars(item.stars)
                // The CTA label embeds the formatted price through the string resource's argument.
                addToCart.text = addToCart.context.getString(
                    R.string.Order_ReviewOrder_CrossSell_AddCTA_Label,
                    FormatUtils.formatCurrency(addToCart.context, item.price)
                )
                addToCart.setOnSingleClickListener {
                    onCrossSellProductAddIconClicked.invoke(item.productId, item.name.translation)
                }
                reviewOrderProductImageView.setOnClickListener {
                    onItemClicked.invoke(item.productId)
                }
            }
        }
    }

    /**
     * Feeds CrossSellProductVH and passes both callbacks unchanged to every holder it creates.
     */
    class CrossSellAdapter(
        private val onItemClicked: (productId: ProductId) -> Unit,
        private val onCrossSellProductAddIconClicked: (productId: ProductId, productName: String) -> Unit
    ) :
        ListAdapter<ReviewOrderViewData.CrossSellProduct, CrossSellProductVH>(object :
            DiffUtil.ItemCallback<ReviewOrderViewData.CrossSellProduct>() {
            override fun areItemsTheSame(
                oldItem: ReviewOrderViewData.CrossSellProduct,
                newItem: ReviewOrderViewData.CrossSellProduct
            ): Boolean {
                // Identity is cartId, so an entry with the same cartId and changed fields is
                // treated as an update rather than a remove and insert.
                return oldItem.cartId == newItem.cartId
            }

            override fun areContentsTheSame(
                oldItem: ReviewOrderViewData.CrossSellProduct,
                newItem: ReviewOrderViewData.CrossSellProduct
            ): Boolean {
                // Content changes are detected with ==, so any field difference triggers a rebind.
                return oldItem == newItem
            }
        }) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CrossSellProductVH {
            val binding = ItemReviewOrderCrossSellBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return CrossSellProductVH(binding, onItemClicked, onCrossSellProductAddIconClicked)
        }

        override fun onBindViewHolder(holder: CrossSellProductVH, position: Int) {
            val card = getItem(position)
            holder.bind(card)
        }
    }

    /**
     * Hosts the cross-sell carousel. Its adapter, layout manager and decorations are created once
     * per holder and reused on every bind.
     */
    internal class CrossSellProductsVH(
        private val binding: ItemReviewOrderCrossSellCarouselBinding,
        onItemClicked: (productId: ProductId) -> Unit,
        onCrossSellProductAddIconClicked: (productId: ProductId, productName: String) -> Unit
    ) : ReviewOrderViewHolder(binding.root) {

        private val crossSellAdapter = CrossSellAdapter(onItemClicked, onCrossSellProductAddIconClicked)
        private val flexboxLayoutManager = FlexboxLayoutManager(itemView.context).apply {
            flexDirection = FlexDirection.ROW
            // NOWRAP keeps every card on a single horizontal row so the carousel scrolls sideways.
            flexWrap = FlexWrap.NOWRAP
        }
        private val spaceBetweenItems = 0.dp()
        private val extraMarginDecoration = ExtraMarginDecoration(0, spaceBetweenItems, 0, 0, false)
        private val dotsIndicatorDecoration =
            DotsIndicatorDecoration(Color.BLACK, Color.LTGRAY, 10, spaceBetweenItems)

        override fun bind(item: ReviewOrderViewData) {
            if (item !is ReviewOrderViewData.CrossSellProducts) {
                Timber.e("item could not be cast to CrossSellProducts")
                return
            }
            val cards = item
            with(binding) {
                carousel.apply {
                    layoutManager = flexboxLayoutManager
                    adapter = crossSellAdapter
                    // A null animator means submitList updates apply without item animations.
                    itemAnimator = null
                    // Removing before adding keeps rebinding from stacking a second copy of each
                    // decoration.
                    removeItemDecoration(extraMarginDecoration)
                    removeItemDecoration(dotsIndicatorDecoration)
                    addItemDecoration(extraMarginDecoration)
                    addItemDecoration(dotsIndicatorDecoration)
                    // PagerSnapHelper.attachToRecyclerView throws IllegalStateException when the
                    // RecyclerView already has an OnFlingListener, which is the case on every bind
                    // after the first. runCatching discards that exception.
                    runCatching { PagerSnapHelper().attachToRecyclerView(this) }
                }
                // ListAdapter diffs against the previous list using cartId identity.
                crossSellAdapter.submitList(cards.products)
            }
        }
    }

    /**
     * Has no data to show. It only wires the add-items button to the callback on each bind.
     */
    class EmptyStateVH(
        private val binding: ReviewOrderEmptyStateBinding,
        private val onAddItemsClicked: () -> Unit
    ) : ReviewOrderViewHolder(binding.root) {
        override fun bind(item: ReviewOrderViewData) {
            super.bind(item)
            binding.addItemsButton.setOnClickListener {
                onAddItemsClicked.invoke()
            }
        }
    }

    /**
     * Static header with no bind override. Its content comes from the layout alone.
     */
    class RewardHeaderVH(binding: ItemReviewOrderRewardHeaderBinding) : ReviewOrderViewHolder(binding.root)

    /**
     * One coupon card in the reward carousel. Its colours, texts and button label all switch on
     * hasBeenApplied.
     */
    class RewardVH(
        private val binding: ItemReviewOrderRewardBinding,
        private val onRewardClicked: (reward: ReviewOrderViewData.RewardList.Coupon, isSelected: Boolean) -> RewardsChip.State
    ) :
        BaseRecyclerViewHolder<Card>(binding.root) {

        /**
         * Supplies the icon and title for a coupon. Each RewardVH has its own instance.
         */
        private val couponHelper = CouponHelper()

        init {
            itemView.layoutParams.apply {
                if (this is FlexboxLayoutManager.LayoutParams) {
                    flexShrink = 0f
                    alignSelf = AlignItems.FLEX_START
                }
            }
        }

        fun bind(item: ReviewOrderViewData.RewardList.Coupon) {
            binding.apply {
                // An applied coupon gets the applied background and black text. An unapplied one
                // gets the unapplied background and white text.
                reviewOrderRewardBackground.setCardBackgroundColor(
                    if (!item.hasBeenApplied) reviewOrderRewardBackground.context.getColor(
                        R.color.review_order_reward_unapplied
                    ) else
                        reviewOrderRewardBackground.context.getColor(R.color.review_order_reward_applied)
                )
                // The icon is chosen by posCouponCode, while the title below uses couponCode and
                // title.
                reviewOrderRewardImageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        reviewOrderRewardImageView.context,
                        couponHelper.getCouponIconId(item.posCouponCode),
                    )
                )
                reviewOrderRewardName.setTextColor(
                    if (!item.hasBeenApplied) reviewOrderRewardBackground.context.getColor(
                        R.color.white
                    ) else
                        reviewOrderRewardBackground.context.getColor(R.color.black)
                )

                reviewOrderRewardName.text =
                    couponHelper.getOrderTitle(reviewOrderRewardName.context, item.couponCode, item.title)

                // An empty expirationDate means no expiry. The else branch then clears and hides
                // the expiry views.
                if (item.expirationDate.isNotEmpty()) {
                    reviewOrderRewardExpiryTimeName.setTextColor(
                        if (!item.hasBeenApplied) reviewOrderRewardExpiryTimeName.context.getColor(
                            R.color.white_70
                        )
                        else
                            reviewOrderRewardExpiryTimeName.context.getColor(R.color.black)
                    )
                    reviewOrderRewardExpiryTimeDate.setTextColor(
                        if (!item.hasBeenApplied) reviewOrderRewardExpiryTimeDate.context.getColor(
                            R.color.white_70
                        )
                        else
                            reviewOrderRewardExpiryTimeDate.context.getColor(R.color.black)
                    )

                    reviewOrderRewardExpiryTimeName.text = reviewOrderRewardExpiryTimeName.context.getString(
                        R.string.Order_ReviewOrder_Reward_Expiry_Date_Label
                    )
                    // expirationDate must be an ISO-8601 instant string, because kotlinx
                    // Instant.parse throws on anything else. It is converted to epoch millis for
                    // java.util.Date.
                    reviewOrderRewardExpiryTimeDate.text = FormatUtils.formatDate(
                        Date(Instant.parse(item.expirationDate).toEpochMilliseconds()),
                        FormatUtils.DateTimeFormat.DATE
                    )
                    reviewOrderRewardTimeLeftContainer.show()

                    // Whole days remaining, truncated, with a past expiry clamped to 0. For
                    // example, 36 hours left gives 1.0, and an expiry yesterday gives 0.0.
                    val timeLeftInDays = TimeUnit.MILLISECONDS.toDays(
                        (
                            Instant.parse(item.expirationDate)
                                .toEpochMilliseconds() - System.currentTimeMillis()
                        ).coerceAtLeast(0L)
                    ).toDouble()

                    // Direction.NEXT formats a future amount, such as "in 3 days" in an English
                    // locale. The replace removes "in " so the label reads "3 days".
                    val timeLeft = RelativeDateTimeFormatter.getInstance().format(
                        timeLeftInDays,
                        RelativeDateTimeFormatter.Direction.NEXT,
                        RelativeDateTimeFormatter.RelativeUnit.DAYS
                    ).replace("in ", "")

                    reviewOrderRewardTimeLeft.text = reviewOrderRewardTimeLeft.context.getString(
                        R.string.Order_ReviewOrder_Reward_Date_Left_Label,
                        timeLeft
                    )
                } else {
                    // Cleared explicitly because a recycled holder may previously have shown
                    // another coupon's expiry.
                    reviewOrderRewardExpiryTimeName.text = ""
                    reviewOrderRewardExpiryTimeDate.text = ""
                    reviewOrderRewardTimeLeftContainer.hide()
                    reviewOrderRewardTimeLeft.text = ""
                }

                reviewOrderRewardApplyToBasket.text =
                    if (!item.hasBeenApplied) reviewOrderRewardApplyToBasket.context.getString(
                        R.string.Order_ReviewOrder_Reward_Button_Apply_Label
                    )
                    else reviewOrderRewardApplyToBasket.context.getString(R.string.Order_ReviewOrder_Reward_Button_Remove_Label)

                // Passes the opposite of the current applied state as the requested selection. The
                // RewardsChip.State returned by the callback is not used here.
                reviewOrderRewardApplyToBasket.setOnSingleClickListener {
                    onRewardClicked.invoke(item, !item.hasBeenApplied)
                }
            }
        }


    }

    /**
     * Feeds RewardVH with the coupons of a RewardList.
     */
    class RewardAdapter(
        private val onRewardClicked: (reward: ReviewOrderViewData.RewardList.Coupon, isSelected: Boolean) -> RewardsChip.State
    ) :
        ListAdapter<ReviewOrderViewData.RewardList.Coupon, RewardVH>(object :
            DiffUtil.ItemCallback<ReviewOrderViewData.RewardList.Coupon>() {
            override fun areItemsTheSame(
                oldItem: ReviewOrderViewData.RewardList.Coupon,
                newItem: ReviewOrderViewData.RewardList.Coupon
            ): Boolean {
                // Identity is the title alone, so two coupons with equal titles count as the same
                // item in the diff.
                return oldItem.title == newItem.title
            }

            override fun areContentsTheSame(
                oldItem: ReviewOrderViewData.RewardList.Coupon,
                newItem: ReviewOrderViewData.RewardList.Coupon
            ): Boolean {
                return oldItem == newItem
            }
        }) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardVH {
            val binding = ItemReviewOrderRewardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return RewardVH(binding, onRewardClicked)
        }

        override fun onBindViewHolder(holder: RewardVH, position: Int) {
            val card = getItem(position)
            holder.bind(card)
        }
    }

    /**
     * Hosts the reward carousel. It works like CrossSellProductsVH, adds horizontal spacing, and
     * scrolls to the selected coupon after each bind.
     */
    internal class RewardListVH(
        private val binding: ItemReviewOrderRewardCarouselBinding,
        onRewardClicked: (reward: ReviewOrderViewData.RewardList.Coupon, isSelected: Boolean) -> RewardsChip.State
    ) : ReviewOrderViewHolder(binding.root) {

        private val rewardAdapter = RewardAdapter(onRewardClicked)
        private val flexboxLayoutManager = FlexboxLayoutManager(itemView.context).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.NOWRAP
        }
        private val spaceBetweenItems = 0.dp()
        private val extraMarginDecoration = ExtraMarginDecoration(0, spaceBetweenItems, 0, 0, false)
        private val dotsIndicatorDecoration =
            DotsIndicatorDecoration(Color.BLACK, Color.LTGRAY, 10, spaceBetweenItems)
        /**
         * getDimension returns pixels as a float, and toInt truncates it. For example, 12.75
         * becomes 12.
         */
        private val spaceBetweenItemsDecorator =
            HorizontalSpaceItemDecoration(itemView.context.resources.getDimension(R.dimen.half_padding).toInt())

        // Scroller used to bring the selected coupon into view
        private val smoothScroller = object : LinearSmoothScroller(itemView.context) {
            // The scroller spends this many milliseconds per inch of travel.
            private val MILLISECONDS_PER_INCH = 1f

            // Returns milliseconds per pixel. At 480 dpi that is 1/480 ms, so a 1080 px distance
            // takes about 2.25 ms and appears as an almost instant jump.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
            }
        }

        override fun bind(item: ReviewOrderViewData) {
            val reward = item as? ReviewOrderViewData.RewardList
            if (reward == null) {
                Timber.e("item could not be cast to RewardList")
                return
            }

            with(binding) {
                carousel.apply {
                    layoutManager = flexboxLayoutManager
                    adapter = rewardAdapter
                    itemAnimator = null
                    removeItemDecoration(extraMarginDecoration)
                    removeItemDecoration(dotsIndicatorDecoration)
                    removeItemDecoration(spaceBetweenItemsDecorator)
                    addItemDecoration(extraMarginDecoration)
                    addItemDecoration(dotsIndicatorDecoration)
                    addItemDecoration(spaceBetweenItemsDecorator)
                    // Same as in CrossSellProductsVH: from the second bind on, the attach throws
                    // and runCatching swallows it.
                    runCatching { PagerSnapHelper().attachToRecyclerView(this) }
                }
                rewardAdapter.submitList(reward.coupons)

                // Targets the index of selectedCoupon in the coupon list. When safeIndexOf yields
                // null, the first position is used.
                smoothScroller.targetPosition = reward.coupons.safeIndexOf(reward.selectedCoupon) ?: 0
                // Starts on every bind, so a rebind scrolls back to the selected coupon even if
                // the user has scrolled away.
                flexboxLayoutManager.startSmoothScroll(smoothScroller)
            }
        }
    }

    /**
     * Shows reward coupons as checkable chips above a description line that reflects whether the
     * user has coupons and whether one is applied.
     */
    class RewardsVH(
        private val binding: ItemReviewOrderRewardsBinding,
        private val onRewardCouponClicked: (reward: ReviewOrderViewData.RewardList.Coupon, isSelected: Boolean) -> RewardsChip.State
    ) :
        ReviewOrderViewHolder(binding.root) {
        private val inflater = LayoutInflater.from(binding.root.context)

        override fun bind(item: ReviewOrderViewData) {
            val rewardItem = item as? ReviewOrderViewData.Reward
            if (rewardItem == null) {
                Timber.e("item cannot be cast to RewardViewData")
                return
            }
            val rewardChipGroup = binding.rewardsChipGroup
            // Only the first coupon, wrapped by asList, becomes a chip. With no coupons the list
            // is empty and only the description is set.
            addRewards(
                rewardChipGroup,
                rewardItem.coupons.firstOrNull()?.asList() ?: emptyList(),
                rewardItem.hasCoupons
            )
        }

        /**
         * Four cases from the two flags. With coupons the text names rewardTitle and reads as
         * applied or available. Without coupons it shows the free-drink price string instead. For
         * example, hasCoupons=true and couponApplied=false uses the Coupon description with the
         * title.
         */
        private fun setDescription(
            couponApplied: Boolean,
            hasCoupons: Boolean,
            rewardTitle: String
        ) {

            when {
                hasCoupons && couponApplied -> {
                    binding.rewardNotificationTextView.text =
                        binding.rewardNotificationTextView.context.getString(
                            R.string.Order_ReviewOrder_Reward_Description_CouponApplied,
                            rewardTitle
                        )
                }
                hasCoupons && !couponApplied -> {
                    binding.rewardNotificationTextView.text =
                        binding.rewardNotificationTextView.context.getString(
                            R.string.Order_ReviewOrder_Reward_Description_Coupon,
                            rewardTitle
                        )
                }
                !hasCoupons && couponApplied -> {
                    val freeDrinkPrice = itemView.context.getString(
                        R.string.Rewards_FreeDrink_Price
                    )
                    binding.rewardNotificationTextView.text =
                        binding.rewardNotificationTextView.context.getString(
                            R.string.Order_ReviewOrder_Reward_Description_OfferApplied,
                            freeDrinkPrice
                        )
                }
                !hasCoupons && !couponApplied -> {
                    val freeDrinkPrice = itemView.context.getString(
                        R.string.Rewards_FreeDrink_Price
                    )
                    binding.rewardNotificationTextView.text =
                        binding.rewardNotificationTextView.context.getString(
                            R.string.Order_ReviewOrder_Reward_Description_Offer,
                            freeDrinkPrice
                        )
                }
            }
        }

        /**
         * Rebuilds the chips and then sets the initial description from the coupons' applied
         * state.
         */
        private fun addRewards(
            chipGroup: ChipGroup,
            coupons: List<ReviewOrderViewData.RewardList.Coupon>,
            hasCoupons: Boolean
        ) {
            // Clears binding.rewardsChipGroup, the same group that bind passes in as chipGroup, so
            // a rebind does not duplicate chips.
            binding.rewardsChipGroup.removeAllViews()
            coupons.forEach { coupon ->
                val chip = inflater.inflate(
                    R.layout.item_review_order_reward_chip,
                    chipGroup,
                    false
                ) as? RewardsChip
                if (chip == null) {
                    Timber.e("chip cannot be cast to RewardsChip")
                    return
                }
                chip.apply {
                    // The initial chip state mirrors hasBeenApplied. Later states come from the
                    // callback.
                    setState(if (coupon.hasBeenApplied) {
                        RewardsChip.State.APPLIED
                    } else {
                        RewardsChip.State.UNAPPLIED
                    })
                    // The chip shows whatever state the callback returns, which may differ from
                    // isChecked. The description, however, follows isChecked.
                    setOnCheckedChangeListener { _, isChecked ->
                        setState(onRewardCouponClicked.invoke(coupon, isChecked))
                        setDescription(isChecked, hasCoupons, coupon.title)
                    }
                }
                chipGroup.addView(chip)
            }
            // Counts as applied when any coupon has been applied, and uses the first coupon's
            // title or "" when there are none.
            setDescription(
                couponApplied = coupons.any { it.hasBeenApplied },
                hasCoupons,
                coupons.firstOrNull()?.title ?: ""
            )

        }
    }

    /**
     * Shows the cart totals and a two-position delivery-type toggle, and reports toggle changes
     * through onDeliveryTypeChanged.
     */
    class CartPricingVH(
        private val binding: ItemReviewOrderPricingBinding,
        private val onDeliveryTypeChanged: (deliveryType: DeliveryTypeDTO) -> Unit,
    ) : ReviewOrderViewHolder(binding.root) {
        private val context = binding.root.context

        override fun bind(item: ReviewOrderViewData) {
            val pricing = item as? ReviewOrderViewData.CartPricing
            if (pricing == null) {
                Timber.e("item could not be cast to ReviewOrderPricingViewData")
                return
            }

            binding.apply {
                // Position 0 means CONSUME_OUT_OF_STORE, and every other delivery type maps to
                // position 1. The position is set before the new listener is attached.
                deliveryTypeSwitch.setCheckedPosition(if (pricing.deliveryType != DeliveryTypeDTO.CONSUME_OUT_OF_STORE) 1 else 0)
                deliveryTypeSwitch.setOnChangeListener(object : ToggleSwitch.OnChangeListener {
                    override fun onToggleSwitchChanged(position: Int) {
                        // Inverse of the mapping above. Any position other than 0 or 1 throws
                        // IllegalStateException through error().
                        val deliveryType = when (position) {
                            0 -> DeliveryTypeDTO.CONSUME_OUT_OF_STORE
                            1 -> DeliveryTypeDTO.CONSUME_IN_STORE
                            else -> error("Invalid toggle position")
                        }

                        onDeliveryTypeChanged.invoke(deliveryType)
                    }
                })

                // Null summary amounts are shown as zero through orZero. A tax for which Tax.from
                // returns null is dropped by mapNotNull.
                pricingView.init(
                    StarbucksPricingView.ViewData.from(
                        total = pricing.summary.totalAmount.orZero(),
                        subtotal = pricing.summary.subTotalAmount.orZero(),
                        discount = pricing.summary.discountAmount.orZero(),
                        pointsEarned = pricing.summary.stars.orZero(),
                        taxAmount = pricing.summary.taxAmount.orZero(),
                        taxLabel = context.getString(R.string.Order_ReviewOrder_Payment_Tax_Label),
                        additionalTaxes = pricing.taxes.mapNotNull { tax ->
                            StarbucksPricingView.ViewData.Tax.from(
                                tax.amount.orZero(),
                                tax.localTaxRateName.orEmpty(),
                                context
                            )
                        },
                        context = context
                    )
                )
            }
        }
    }

    /**
     * Static header for the cross-sell section with no bind override.
     */
    class CrossSellHeaderVH(binding: ItemReviewOrderCrossSellHeaderBinding) : ReviewOrderViewHolder(binding.root)
}
