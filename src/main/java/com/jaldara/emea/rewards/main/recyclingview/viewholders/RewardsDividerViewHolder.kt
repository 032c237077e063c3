/*
 * Shows a static divider row. bind sets nothing because the layout holds all of its content, and
 * LAYOUT serves as its view type in RewardsTypeFactoryForList.
 */
package com.jaldara.emea.rewards.main.recyclingview.viewholders

import androidx.annotation.LayoutRes
import com.jaldara.emea.R
import com.jaldara.emea.databinding.RewardsDividerBinding
import com.jaldara.emea.rewards.main.recyclingview.viewmodels.RewardsDivider
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder

class RewardsDividerViewHolder(val binding: RewardsDividerBinding) :
    BaseRecyclerViewHolder<RewardsDivider>(binding.root) {

    override fun bind(element: RewardsDivider) {}

    companion object {
        @LayoutRes
        val LAYOUT = R.layout.rewards_divider
    }
}
