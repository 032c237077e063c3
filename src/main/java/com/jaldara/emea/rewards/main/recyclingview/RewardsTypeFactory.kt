/*
 * Declares how rewards list items become Int view types and how those Ints become view holders
 * again. Overload resolution picks the type method by the argument's static class, so an item can
 * pass itself to get its own view type. createViewHolder must accept every Int that any type
 * overload can return, or a row cannot be built.
 */
package com.jaldara.emea.rewards.main.recyclingview

import android.view.ViewGroup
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

interface RewardsTypeFactory {
    fun type(rewardsOffer: RewardsOffer): Int
    fun type(rewardsProgress: RewardsProgress): Int
    fun type(rewardsStatusItem: RewardsStatusItem): Int
    fun type(rewardsTutorial: RewardsTutorial): Int
    fun type(rewardsTitle: RewardsTitle): Int
    fun type(rewardsDivider: RewardsDivider): Int
    fun type(rewardsButton: RewardsButton): Int
    fun type(rewardsFiller: RewardsFiller): Int
    /**
     * Receives a value produced by one of the type overloads; the listener is there for holders
     * that report clicks back to the adapter.
     */
    fun createViewHolder(
        parent: ViewGroup,
        type: Int,
        listener: ClickableRecyclerAdapter.ViewHolderClickListener
    ): BaseRecyclerViewHolder<*>
}
