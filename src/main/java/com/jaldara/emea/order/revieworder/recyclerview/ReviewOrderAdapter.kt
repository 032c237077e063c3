/*
 * Feeds a RecyclerView from a list of ReviewOrderViewData items, with one row type per subtype.
 * getItemViewType returns a layout resource ID for each item. onCreateViewHolder switches on that
 * same ID to inflate the matching binding and build a view holder wired to the relevant
 * constructor callbacks, and onBindViewHolder passes the item to that holder's bind. Updates go
 * through submitList, where ListAdapter diffs old and new lists off the main thread, matching rows
 * by uniqueId and comparing their contents by equality.
 */
package com.jaldara.emea.order.revieworder.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.jaldara.emea.order.R
import com.jaldara.emea.order.databinding.ItemReviewOrderCrossSellCarouselBinding
import com.jaldara.emea.order.databinding.ItemReviewOrderCrossSellHeaderBinding
import com.jaldara.emea.order.databinding.ItemReviewOrderPricingBinding
import com.jaldara.emea.order.databinding.ItemReviewOrderProductBinding
import com.jaldara.emea.order.databinding.ItemReviewOrderRewardCarouselBinding
import com.jaldara.emea.order.databinding.ItemReviewOrderRewardHeaderBinding
import com.jaldara.emea.order.databinding.ItemReviewOrderRewardsBinding
import com.jaldara.emea.order.databinding.ReviewOrderEmptyStateBinding
import com.jaldara.emea.order.revieworder.RewardsChip
import com.jaldara.emea.order.revieworder.recyclerview.ReviewOrderViewHolder.CartPricingVH
import com.jaldara.emea.order.revieworder.recyclerview.ReviewOrderViewHolder.CartProductVH
import com.jaldara.emea.order.revieworder.recyclerview.ReviewOrderViewHolder.CrossSellHeaderVH
import com.jaldara.emea.order.revieworder.recyclerview.ReviewOrderViewHolder.CrossSellProductsVH
import com.jaldara.emea.order.revieworder.recyclerview.ReviewOrderViewHolder.EmptyStateVH
import com.jaldara.emea.order.revieworder.recyclerview.ReviewOrderViewHolder.RewardHeaderVH
import com.jaldara.emea.order.revieworder.recyclerview.ReviewOrderViewHolder.RewardListVH
import com.jaldara.emea.order.revieworder.recyclerview.ReviewOrderViewHolder.RewardsVH
import com.jaldara.emea.order_kmm.data.vo.CartProductId
import com.jaldara.emea.order_kmm.data.vo.DeliveryTypeDTO
import com.jaldara.emea.order_kmm.data.vo.ProductId
import com.jaldara.emea.order_kmm.data.vo.viewdata.ReviewOrderViewData
import com.jaldara.emea.order_kmm.data.vo.viewdata.ReviewOrderViewData.CartPricing
import com.jaldara.emea.order_kmm.data.vo.viewdata.ReviewOrderViewData.CartProduct
import com.jaldara.emea.order_kmm.data.vo.viewdata.ReviewOrderViewData.CrossSellHeader
import com.jaldara.emea.order_kmm.data.vo.viewdata.ReviewOrderViewData.CrossSellProducts
import com.jaldara.emea.order_kmm.data.vo.viewdata.ReviewOrderViewData.EmptyState
import com.jaldara.emea.order_kmm.data.vo.viewdata.ReviewOrderViewData.Reward
import com.jaldara.emea.order_kmm.data.vo.viewdata.ReviewOrderViewData.RewardHeader
import com.jaldara.emea.order_kmm.data.vo.viewdata.ReviewOrderViewData.RewardList
import com.jaldara.emea.order_kmm.data.vo.viewdata.ReviewOrderViewData.RewardList.Coupon

/**
 * Each callback is stored and handed only to the view holders that use it, and
 * favouriteProductsEnabled reaches only CartProductVH. onRewardClicked goes to both RewardsVH and
 * RewardListVH and returns a RewardsChip.State, the type that RewardsChip.setState takes.
 */
internal class ReviewOrderAdapter(
    private val onProductFavouriteIconClicked: (CartProductId, isFavourite: Boolean) -> Unit,
    private val onProductImageClicked: (CartProductId) -> Unit,
    private val onCrossSellClicked: (ProductId) -> Unit,
    private val onProductAddIconClicked: (CartProductId) -> Unit,
    private val onCrossSellProductAddIconClicked: (ProductId, selectedDeliveryOption: String) -> Unit,
    private val onProductSubtractIconClicked: (CartProductId, selectedDeliveryOption: String) -> Unit,
    private val onDeliveryTypeChanged: (DeliveryTypeDTO) -> Unit,
    private val onRewardClicked: (Coupon, clickedFromList: Boolean) -> RewardsChip.State,
    private val onAddItemsClicked: () -> Unit,
    private val favouriteProductsEnabled: Boolean
) : ListAdapter<ReviewOrderViewData, ReviewOrderViewHolder>(
    object : DiffUtil.ItemCallback<ReviewOrderViewData>() {
        /**
         * Two items count as the same row when their uniqueId values match, so a changed item
         * keeping its uniqueId is updated in place rather than removed and re-inserted.
         */
        override fun areItemsTheSame(
            oldItem: ReviewOrderViewData,
            newItem: ReviewOrderViewData
        ): Boolean {
            return oldItem.uniqueId == newItem.uniqueId
        }

        /**
         * Runs only for pairs that passed areItemsTheSame and relies on ReviewOrderViewData
         * equals, so a field that equals ignores will not cause a rebind.
         */
        override fun areContentsTheSame(
            oldItem: ReviewOrderViewData,
            newItem: ReviewOrderViewData
        ): Boolean {
            return oldItem == newItem
        }
    }
) {

    // Layout resource IDs double as view types, so this mapping and the branches of
    // onCreateViewHolder must stay in step: a new subtype needs a layout here and a matching
    // branch there. The when has no else, so it compiles only while every subtype is listed.
    @LayoutRes
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is EmptyState -> R.layout.review_order_empty_state
        is CartProduct -> R.layout.item_review_order_product
        is CrossSellHeader -> R.layout.item_review_order_cross_sell_header
        is CrossSellProducts -> R.layout.item_review_order_cross_sell
        is CartPricing -> R.layout.item_review_order_pricing
        is Reward -> R.layout.item_review_order_rewards
        is RewardHeader -> R.layout.item_review_order_reward_header
        is RewardList -> R.layout.item_review_order_reward
    }

    // viewType is the layout ID from getItemViewType; for example, a CartPricing item yields
    // R.layout.item_review_order_pricing, which builds a CartPricingVH wired to
    // onDeliveryTypeChanged. Any ID without a branch throws IllegalStateException.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewOrderViewHolder {
        // The inflater comes from the parent's context so rows take on its theme, and each binding
        // is inflated with attachToRoot false because RecyclerView attaches the view itself.
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.review_order_empty_state -> {
                val binding = ReviewOrderEmptyStateBinding.inflate(layoutInflater, parent, false)
                EmptyStateVH(binding, onAddItemsClicked)
            }

            R.layout.item_review_order_cross_sell_header -> {
                val binding = ItemReviewOrderCrossSellHeaderBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                CrossSellHeaderVH(binding)
            }

            R.layout.item_review_order_product -> {
                val binding = ItemReviewOrderProductBinding.inflate(layoutInflater, parent, false)
                CartProductVH(
                    binding,
                    onProductFavouriteIconClicked,
                    onProductImageClicked,
                    onProductAddIconClicked,
                    onProductSubtractIconClicked,
                    favouriteProductsEnabled
                )
            }

            R.layout.item_review_order_cross_sell -> {
                val binding =
                    ItemReviewOrderCrossSellCarouselBinding.inflate(layoutInflater, parent, false)
                return CrossSellProductsVH(
                    binding,
                    onCrossSellClicked,
                    onCrossSellProductAddIconClicked
                )
            }

            R.layout.item_review_order_pricing -> {
                val binding = ItemReviewOrderPricingBinding.inflate(layoutInflater, parent, false)
                return CartPricingVH(binding, onDeliveryTypeChanged)
            }

            R.layout.item_review_order_rewards -> {
                val binding = ItemReviewOrderRewardsBinding.inflate(layoutInflater, parent, false)
                return RewardsVH(binding, onRewardClicked)
            }

            R.layout.item_review_order_reward_header -> {
                val binding =
                    ItemReviewOrderRewardHeaderBinding.inflate(layoutInflater, parent, false)
                return RewardHeaderVH(binding)
            }

            R.layout.item_review_order_reward -> {
                val binding =
                    ItemReviewOrderRewardCarouselBinding.inflate(layoutInflater, parent, false)
                return RewardListVH(binding, onRewardClicked)
            }

            else -> throw IllegalStateException("There is no layout to inflate for the review order recycler view")
        }
    }

    // The holder's type always fits the item here, because both were chosen from the same layout
    // ID.
    override fun onBindViewHolder(holder: ReviewOrderViewHolder, position: Int) =
        holder.bind(getItem(position))

    // Both branches end in toList, so ListAdapter gets a new list instance even when a caller
    // resubmits the very list it submitted before. The differ ignores a submission that is the
    // same instance as its current list. For example, a caller that replaces the second element of
    // its own list and submits it again still gets that row rebound, because the earlier copy kept
    // the old element. A null list clears the adapter.
    override fun submitList(list: List<ReviewOrderViewData>?) {
        val copiedList = if (list != null && list.size == currentList.size) {
            list.toList()
        } else {
            list
        }
        super.submitList(copiedList?.toList())
    }
}
