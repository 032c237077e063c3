package com.jaldara.emea.rewards.main.recyclingview.viewholders

import androidx.annotation.LayoutRes
import com.jaldara.emea.R
import com.jaldara.emea.databinding.RewardsButtonBinding
import com.jaldara.emea.rewards.main.recyclingview.viewmodels.RewardsButton
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder

class RewardsButtonViewHolder(val binding: RewardsButtonBinding) :
    BaseRecyclerViewHolder<RewardsButton>(binding.root) {

    override fun bind(element: RewardsButton) {
        binding.rewardsButton.text = element.buttonText
        // A non-null listener replaces the button's handler on each bind; a null one clears
        // any handler left from a previous element.
        element.buttonClickListener?.let {
            binding.rewardsButton.setOnSingleClickListener(it)
        }
        if (element.buttonClickListener == null) binding.rewardsButton.setOnClickListener(null)
    }

    companion object {
        @LayoutRes
        val LAYOUT = R.layout.rewards_button
    }
}
