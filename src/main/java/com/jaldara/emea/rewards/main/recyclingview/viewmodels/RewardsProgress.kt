package com.jaldara.emea.rewards.main.recyclingview.viewmodels

import android.view.View

import com.jaldara.emea.history_kmm.data.model.RewardTierLevel
import com.jaldara.emea.rewards.main.recyclingview.RewardsDetailItem
import com.jaldara.emea.rewards.main.recyclingview.RewardsTypeFactory

/**
 * The stars are Floats. The view holder truncates targetStatusStars and rounds currentStatusStars
 * for the progress bar.
 */
class RewardsProgress(
    val status: RewardTierLevel,
    val currentStars : Float,
    val targetStars: Float,
    val currentStatusStars: Float,
    val targetStatusStars: Float,
    val buttonClickListener: View.OnClickListener?
) : RewardsDetailItem {

    override fun type(rewardsTypeFactory: RewardsTypeFactory): Int {
        return rewardsTypeFactory.type(this)
    }
}
