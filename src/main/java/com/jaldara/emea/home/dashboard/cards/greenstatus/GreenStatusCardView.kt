/*
 * Shows progress toward the next tier from two counts given to the constructor. All text and the
 * bar are set once in init, so new values need a new view.
 */
package com.jaldara.emea.home.dashboard.cards.greenstatus

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.jaldara.emea.home.R
import com.jaldara.emea.home.dashboard.cards.BaseDashboardCardView
import com.jaldara.emea.home.databinding.DashboardcardGreenstatusBinding

class GreenStatusCardView @JvmOverloads constructor(
    context: Context,
    earnedForNextLevel: Int,
    tierPointsExitThreshold: Int,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseDashboardCardView(context, attributeSet, defStyleAttr) {

    /**
     * The property initializer runs before init, so the binding is ready when init writes to it.
     */
    private val binding: DashboardcardGreenstatusBinding =
        DashboardcardGreenstatusBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.tvPassedLevel.text = earnedForNextLevel.toString()
        binding.tvGeneralLevel.text = tierPointsExitThreshold.toString()
        // The remaining count is threshold minus earned, for example 500 - 300 = 200.
        binding.untilNextLevel.text = context.getString(
            R.string.Dashboard_GreenTier_StarsToGoGold_Label,
            (tierPointsExitThreshold - earnedForNextLevel).toString()
        )
        // Example: 300 of 500 gives 300f / 500f * 100 = 60. Float division keeps small ratios from
        // truncating to 0, and toInt drops the fraction, so 333 of 1000 gives 33.
        binding.rewardsProgressBar.progress =
            (earnedForNextLevel.toFloat() / tierPointsExitThreshold.toFloat() * 100).toInt()
    }
}
