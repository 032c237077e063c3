/*
 * Binds one tutorial step: the image goes through loadFrom, and the step identifier, title and
 * body fill three text labels.
 */
package com.jaldara.emea.rewards.main.recyclingview.viewholders

import com.jaldara.emea.R
import com.jaldara.emea.databinding.RewardsTutorialStepBinding
import com.jaldara.emea.rewards.main.recyclingview.viewmodels.RewardsTutorial
import com.jaldara.emea.ui.widgets.lists.viewholders.BaseRecyclerViewHolder
import com.jaldara.emea.utils.extensions.loadFrom

class RewardsTutorialViewHolder(val binding: RewardsTutorialStepBinding) :
    BaseRecyclerViewHolder<RewardsTutorial>(binding.root) {

    override fun bind(element: RewardsTutorial) {
        binding.rewardsTutorialStepImage.loadFrom(element.image)
        // These strings are nullable and are assigned as they are, so a recycled row is
        // overwritten even when a value is null.
        binding.rewardsTutorialStepIdentifier.text = element.stepIdentifier
        binding.rewardsTutorialStepTitle.text = element.title
        binding.rewardsTutorialStepBody.text = element.body
    }

    companion object {
        val LAYOUT = R.layout.rewards_tutorial_step
    }
}
