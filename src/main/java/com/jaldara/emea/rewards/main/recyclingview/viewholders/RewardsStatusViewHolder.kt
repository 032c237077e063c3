/*
 * Binds a status row: the level name takes levelColor as its text colour, and the expiry label
 * gets starExpiryInfo.
 */
package com.jaldara.emea.rewards.main.recyclingview.viewholders

import com.jaldara.emea.R
import com.jaldara.emea.databinding.RewardsStatusBinding
import com.jaldara.emea.rewards.main.recyclingview.viewmodels.RewardsStatusItem
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder

class RewardsStatusViewHolder(val binding: RewardsStatusBinding) :
    BaseRecyclerViewHolder<RewardsStatusItem>(binding.root) {
    override fun bind(element: RewardsStatusItem) {
        // levelColor goes straight to setTextColor, so it must be a colour value, not a resource
        // id.
        binding.rewardsStatusText.setTextColor(element.levelColor)
        binding.rewardsStatusText.text = element.levelName
        binding.starsExpiryText.text = element.starExpiryInfo
    }

    companion object {
        val LAYOUT = R.layout.rewards_status
    }
}
