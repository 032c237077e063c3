/*
 * Shows progress toward the next reward: the points still needed appear as text, and the share
 * already earned appears as a percentage on a bar coloured by level. Both setters store their
 * value and redraw at once.
 */
package com.jaldara.emea.ui.widgets.rewardsInfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.jaldara.emea.R
import com.jaldara.emea.databinding.RewardsProgressCircularBinding
import com.jaldara.emea.home_kmm.viewdata.RewardInfoViewData
import com.jaldara.emea.utils.FormatUtils
import kotlin.math.ceil

class RewardsProgressCircular @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private val binding = RewardsProgressCircularBinding.inflate(LayoutInflater.from(context), this, true)
    private var viewData = RewardInfoViewData(0f, null)
    private var attrDecimals = 0

    fun setViewData(viewData: RewardInfoViewData) {
        this.viewData = viewData
        render()
    }

    fun setDecimals(decimals: Int) {
        attrDecimals = decimals
        render()
    }

    private fun render() = with(binding) {
        // The cost comes from a string resource; 150 is used when that string doesn't parse as a
        // number.
        val freeRewardCost = resources.getString(R.string.Rewards_FreeDrink_Price).toFloatOrNull() ?: 150f
        // Example: a cost of 150 and 170 points give 150 − 20 = 130 still needed. At an exact
        // multiple such as 300, it shows the full 150.
        var pointsToNextStarsCount = freeRewardCost - (viewData.totalPoints % freeRewardCost)
        // With no decimals the value is rounded up, so 129.6 shows as 130.
        if (attrDecimals == 0) pointsToNextStarsCount = ceil(pointsToNextStarsCount)
        starsProgressText.text = FormatUtils.formatStars(pointsToNextStarsCount , attrDecimals)
        val currentStarsCountModulo = viewData.totalPoints % freeRewardCost
        // 170 points give 20 / 150 × 100 = 13.33, which is truncated to 13.
        val progress = (currentStarsCountModulo / freeRewardCost * 100f).toInt()
        rewardsProgressBar.progress = progress

        // Any level other than exactly "Gold" gets the green colour.
        val color = if (viewData.currentLevel == "Gold") R.color.old_gold else R.color.green_apron
        rewardsProgressBar.setFinishedStrokeColor(ContextCompat.getColor(context, color))
    }
}
