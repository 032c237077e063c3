/*
 * Binds a RewardsProgress to a star-progress row in which the tint, label, remaining count and
 * progress bar all follow the item's tier status. The tier supplies the main color and the bar
 * drawable, and it supplies the label for every tier except GOLD. The status star counts set the
 * bar's range and fill.
 */
package com.jaldara.emea.rewards.main.recyclingview.viewholders

import android.graphics.PorterDuff
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.data.rewards.colorMain
import com.jaldara.emea.data.rewards.progressBarDrawable
import com.jaldara.emea.data.rewards.rewardString
import com.jaldara.emea.databinding.Rewards3ProgressBinding
import com.jaldara.emea.history_kmm.data.model.RewardTierLevel
import com.jaldara.emea.rewards.main.recyclingview.viewmodels.RewardsProgress
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder
import com.jaldara.emea.utils.FormatUtils
import kotlin.math.roundToInt

class Rewards3ProgressViewHolder(val binding: Rewards3ProgressBinding) :
    BaseRecyclerViewHolder<RewardsProgress>(binding.root) {

    override fun bind(element: RewardsProgress) {
        val context = binding.rewardsProgressNumericalCurrent.context
        val colorMain = ContextCompat.getColor(context, element.status.colorMain)
        val drawable = ContextCompat.getDrawable(context, element.status.progressBarDrawable)

        binding.rewardsCurrentStar.setColorFilter(
            colorMain,
            PorterDuff.Mode.SRC_IN
        )

        binding.rewardsUntilStar.setColorFilter(
            colorMain,
            PorterDuff.Mode.SRC_IN
        )

        // Both counts are truncated before subtracting. A negative gap becomes null through takeIf
        // and then 0 through orZero: target 10.0 and current 12.4 give 10 - 12 = -2, shown as 0,
        // while target 10.0 and current 7.9 give 3.
        binding.rewardsUntilNumber.text =
            (element.targetStatusStars.toInt() - element.currentStatusStars.toInt()).takeIf { it >= 0 }
                .orZero().toString()
        binding.rewardsUntilText.setTextColor(colorMain)
        // Gold uses its own label resource; other tiers get theirs from rewardString.
        if (element.status == RewardTierLevel.GOLD) {
            binding.rewardsUntilText.text = context.getString(
                R.string.RewardsDetails_Progress_Gold_ToStay_Label
            )
        } else {
            binding.rewardsUntilText.text = context.getString(
                element.status.rewardString
            )
        }
        binding.rewardsProgressNumericalCurrent.text = FormatUtils.formatStars(element.currentStars, 2)
        // max truncates the target but progress rounds the current count, so target 10.0 and
        // current 9.6 draw a full bar with max 10 and progress 10.
        binding.rewardsProgressBar.max = element.targetStatusStars.toInt()
        binding.rewardsProgressBar.progress = element.currentStatusStars.roundToInt()
        // The drawable is set on every bind, so a recycled holder does not keep another tier's
        // bar.
        binding.rewardsProgressBar.progressDrawable = drawable

        // The handler is replaced on every bind, so a recycled row never fires an earlier
        // element's listener; a null buttonClickListener makes taps do nothing.
        binding.rewardsButtonDetails.setOnSingleClickListener {
            element.buttonClickListener?.onClick(it)
        }
    }

    companion object {
        @LayoutRes
        val LAYOUT = R.layout.rewards3_progress
    }
}
