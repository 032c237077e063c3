/*
 * Binds a title row, rendering the title as HTML and aligning it to the centre or the start
 * according to the item's flag.
 */
package com.jaldara.emea.rewards.main.recyclingview.viewholders

import android.view.View

import com.jaldara.emea.R
import com.jaldara.emea.databinding.RewardsTitleBinding
import com.jaldara.emea.rewards.main.recyclingview.viewmodels.RewardsTitle
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder
import com.jaldara.emea.utils.HtmlCompact

class RewardsTitleViewHolder(val binding: RewardsTitleBinding) :
    BaseRecyclerViewHolder<RewardsTitle>(binding.root) {
    override fun bind(element: RewardsTitle) {
        // A null title becomes an empty string before HTML parsing, so the label is cleared rather
        // than left with old text.
        binding.rewardsLayoutItemTitle.text = HtmlCompact.fromHtml(element.title.orEmpty())
        binding.rewardsLayoutItemTitle.textAlignment =
            if (element.isCentered) View.TEXT_ALIGNMENT_CENTER else View.TEXT_ALIGNMENT_TEXT_START
    }

    companion object {
        val LAYOUT = R.layout.rewards_title
    }
}
