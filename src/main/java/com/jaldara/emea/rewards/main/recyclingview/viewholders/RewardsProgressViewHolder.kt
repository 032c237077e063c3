/*
 * Fills a rewards progress row: the tier in element.status supplies the colour, progress drawable
 * and reward string, the star counts fill two labels and a bar, and the remaining-star group shows
 * only when target and current differ.
 */
package com.jaldara.emea.rewards.main.recyclingview.viewholders

import android.graphics.PorterDuff

import androidx.core.content.ContextCompat

import com.jaldara.emea.R
import com.jaldara.emea.data.rewards.colorMain
import com.jaldara.emea.data.rewards.progressBarDrawable
import com.jaldara.emea.data.rewards.rewardString
import com.jaldara.emea.databinding.RewardsProgressBinding
import com.jaldara.emea.rewards.main.recyclingview.viewmodels.RewardsProgress
import com.jaldara.emea.ui.OnSingleClickListener
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.show

class RewardsProgressViewHolder(val binding: RewardsProgressBinding) :
    BaseRecyclerViewHolder<RewardsProgress>(binding.root) {
    override fun bind(element: RewardsProgress) {
        val context = binding.rewardsProgressNumericalCurrent.context
        val color = ContextCompat.getColor(context, element.status.colorMain)
        val drawable = ContextCompat.getDrawable(context, element.status.progressBarDrawable)

        val targetStatusStars = element.targetStatusStars
        val currentStatusStars = element.currentStatusStars

        binding.rewardsTargetStar.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        // Exact Float comparison: 10.0 against 10.0 hides the group, but 10.0 against 9.99 still
        // shows it.
        if (targetStatusStars - currentStatusStars == 0.0f) {
            with(binding) {
                rewardsUntilNumber.hide()
                rewardsUntilStar.hide()
                rewardsUntilText.hide()
            }
        } else {
            // Shown again explicitly because a recycled holder may still be hidden from an earlier
            // bind.
            with(binding) {
                rewardsUntilNumber.show()
                rewardsUntilStar.show()
                rewardsUntilText.show()
                rewardsUntilStar.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                // Float.toString keeps the decimal, so target 10 and current 7 display 3.0.
                rewardsUntilNumber.text = (targetStatusStars - currentStatusStars).toString()
                rewardsUntilText.setTextColor(color)
                rewardsUntilText.text = context.getString(element.status.rewardString)
            }
        }

        with(binding) {
            rewardsProgressNumericalTarget.setTextColor(color)
            rewardsProgressNumericalTarget.text = targetStatusStars.toString()
            rewardsProgressNumericalCurrent.text = currentStatusStars.toString()
            // max truncates and progress rounds, and max is set first because ProgressBar clamps
            // progress to it: target 5.7 and current 4.6 give max 5 and progress 5.
            rewardsProgressBar.max = targetStatusStars.toInt()
            rewardsProgressBar.progress = Math.round(currentStatusStars)
            rewardsProgressBar.progressDrawable = drawable
        }

        // Registered again on each bind so the click reaches the current element; a null listener
        // does nothing.
        OnSingleClickListener.setOnSingleClickListener(binding.rewardsButtonDetails) {
            element.buttonClickListener?.onClick(it)
        }
    }

    companion object {
        val LAYOUT = R.layout.rewards_progress
    }
}
