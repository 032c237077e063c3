/*
 * Holds a filler row whose layout needs no data, so bind is empty; its LAYOUT resource ID is the
 * view type that RewardsTypeFactoryForList returns for RewardsFiller.
 */
package com.jaldara.emea.rewards.main.recyclingview.viewholders

import androidx.annotation.LayoutRes
import com.jaldara.emea.R
import com.jaldara.emea.databinding.RewardsFillerBinding
import com.jaldara.emea.rewards.main.recyclingview.viewmodels.RewardsFiller
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder

class RewardsFillerViewHolder(val binding: RewardsFillerBinding) :
    BaseRecyclerViewHolder<RewardsFiller>(binding.root) {

    override fun bind(element: RewardsFiller) {}

    companion object {
        @LayoutRes
        val LAYOUT = R.layout.rewards_filler
    }
}
