/*
 * Maps each rewards item class to a layout resource ID and builds the matching view holder from
 * that same ID. The layout ID serves as the view type, so type and createViewHolder must stay in
 * step: every value a type overload returns needs a branch in the when below. Both sides read each
 * holder's companion LAYOUT constant, so the two cannot drift apart through a typo. A single
 * inflater built from the parent's context serves every branch.
 */
package com.jaldara.emea.rewards.main.recyclingview

import android.view.LayoutInflater
import android.view.ViewGroup
import com.jaldara.emea.databinding.Rewards3ProgressBinding
import com.jaldara.emea.databinding.RewardsButtonBinding
import com.jaldara.emea.databinding.RewardsDividerBinding
import com.jaldara.emea.databinding.RewardsFillerBinding
import com.jaldara.emea.databinding.RewardsOfferBinding
import com.jaldara.emea.databinding.RewardsProgressBinding
import com.jaldara.emea.databinding.RewardsStatusBinding
import com.jaldara.emea.databinding.RewardsTitleBinding
import com.jaldara.emea.databinding.RewardsTutorialStepBinding
import com.jaldara.emea.rewards.main.recyclingview.viewholders.Rewards3ProgressViewHolder
import com.jaldara.emea.rewards.main.recyclingview.viewholders.RewardsButtonViewHolder
import com.jaldara.emea.rewards.main.recyclingview.viewholders.RewardsDividerViewHolder
import com.jaldara.emea.rewards.main.recyclingview.viewholders.RewardsFillerViewHolder
import com.jaldara.emea.rewards.main.recyclingview.viewholders.RewardsOfferViewHolder
import com.jaldara.emea.rewards.main.recyclingview.viewholders.RewardsProgressViewHolder
import com.jaldara.emea.rewards.main.recyclingview.viewholders.RewardsStatusViewHolder
import com.jaldara.emea.rewards.main.recyclingview.viewholders.RewardsTitleViewHolder
import com.jaldara.emea.rewards.main.recyclingview.viewholders.RewardsTutorialViewHolder
import com.jaldara.emea.rewards.main.recyclingview.viewmodels.RewardsButton
import com.jaldara.emea.rewards.main.recyclingview.viewmodels.RewardsDivider
import com.jaldara.emea.rewards.main.recyclingview.viewmodels.RewardsFiller
import com.jaldara.emea.rewards.main.recyclingview.viewmodels.RewardsOffer
import com.jaldara.emea.rewards.main.recyclingview.viewmodels.RewardsProgress
import com.jaldara.emea.rewards.main.recyclingview.viewmodels.RewardsStatusItem
import com.jaldara.emea.rewards.main.recyclingview.viewmodels.RewardsTitle
import com.jaldara.emea.rewards.main.recyclingview.viewmodels.RewardsTutorial
import com.jaldara.emea.ui.widgets.lists.adapters.ClickableRecyclerAdapter
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder

class RewardsTypeFactoryForList : RewardsTypeFactory {
    override fun type(rewardsOffer: RewardsOffer): Int =
        RewardsOfferViewHolder.LAYOUT

    /**
     * RewardsProgress items resolve to Rewards3ProgressViewHolder's layout, so that holder, not
     * RewardsProgressViewHolder, draws them.
     */
    override fun type(rewardsProgress: RewardsProgress): Int =
        Rewards3ProgressViewHolder.LAYOUT

    override fun type(rewardsStatusItem: RewardsStatusItem): Int =
        RewardsStatusViewHolder.LAYOUT

    override fun type(rewardsTutorial: RewardsTutorial): Int =
        RewardsTutorialViewHolder.LAYOUT

    override fun type(rewardsTitle: RewardsTitle): Int =
        RewardsTitleViewHolder.LAYOUT

    override fun type(rewardsDivider: RewardsDivider): Int =
        RewardsDividerViewHolder.LAYOUT

    override fun type(rewardsButton: RewardsButton): Int =
        RewardsButtonViewHolder.LAYOUT

    override fun type(rewardsFiller: RewardsFiller): Int =
        RewardsFillerViewHolder.LAYOUT

    /**
     * The parent supplies the inflation context and the layout parent; attachToParent is false
     * because RecyclerView attaches each holder's view itself.
     */
    override fun createViewHolder(parent: ViewGroup, type: Int, listener: ClickableRecyclerAdapter.ViewHolderClickListener): BaseRecyclerViewHolder<*> =
        with(LayoutInflater.from(parent.context)) {
            // Branches match on resource IDs from the LAYOUT constants, so adding an item kind
            // means adding both a type overload and a branch here. An Int that matches no branch
            // throws IllegalArgumentException with the value in its message.
            when (type) {
                // Only the offer holder receives the click listener; every other holder is built
                // from its binding alone.
                RewardsOfferViewHolder.LAYOUT -> RewardsOfferViewHolder(RewardsOfferBinding.inflate(this, parent, false), listener)
                RewardsProgressViewHolder.LAYOUT -> RewardsProgressViewHolder(RewardsProgressBinding.inflate(this, parent, false))
                Rewards3ProgressViewHolder.LAYOUT -> Rewards3ProgressViewHolder(Rewards3ProgressBinding.inflate(this, parent, false))
                RewardsStatusViewHolder.LAYOUT -> RewardsStatusViewHolder(RewardsStatusBinding.inflate(this, parent, false))
                RewardsTutorialViewHolder.LAYOUT -> RewardsTutorialViewHolder(RewardsTutorialStepBinding.inflate(this, parent, false))
                RewardsTitleViewHolder.LAYOUT -> RewardsTitleViewHolder(RewardsTitleBinding.inflate(this, parent, false))
                RewardsDividerViewHolder.LAYOUT -> RewardsDividerViewHolder(RewardsDividerBinding.inflate(this, parent, false))
                RewardsButtonViewHolder.LAYOUT -> RewardsButtonViewHolder(RewardsButtonBinding.inflate(this, parent, false))
                RewardsFillerViewHolder.LAYOUT -> RewardsFillerViewHolder(RewardsFillerBinding.inflate(this, parent, false))
                else -> throw IllegalArgumentException("Unknown LayoutType: $type")
            }
        }
}
