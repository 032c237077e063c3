/*
 * Combines the circular progress and the points total, and feeds both from one RewardInfoViewData.
 */
package com.jaldara.emea.ui.widgets.rewardsInfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.jaldara.emea.databinding.RewardsInfoViewBinding
import com.jaldara.emea.home_kmm.viewdata.RewardInfoViewData

class RewardsInfoView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0) : FrameLayout(context, attributeSet, defStyleAttr) {

    private val binding = RewardsInfoViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setProgressViewData(viewData: RewardInfoViewData, isMyRewardsScreen: Boolean = false) {
        binding.progressBar.setViewData(viewData)
        // isMyRewardsScreen reaches only the points total; it defaults to false.
        binding.rewardStars.setPoints(viewData.totalPoints, isMyRewardsScreen)
    }

    fun setDecimals(decimals: Int) {
        // The progress bar redraws at once, but the points total uses the new count only on its
        // next setPoints. Call this before setProgressViewData.
        binding.rewardStars.setDecimals(decimals)
        binding.progressBar.setDecimals(decimals)
    }
}
