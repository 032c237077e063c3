/*
 * Shows the available rewards count with a coloured badge and makes the whole card clickable.
 * setViewData writes both texts and picks the badge background. Taps on the root go to the single
 * listener set through onRewardsLevelClicked, which is read when the tap happens, so a tap before
 * any listener is set does nothing.
 */
package com.jaldara.emea.home.dashboard.cards.myrewards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.jaldara.emea.home.R
import com.jaldara.emea.home.dashboard.cards.BaseDashboardCardView
import com.jaldara.emea.home.databinding.DashboardcardMyrewardsBinding
import com.jaldara.emea.ui.setOnSingleClickListener

class MyRewardsCardView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0): BaseDashboardCardView(context, attributeSet, defStyleAttr) {
    private val binding = DashboardcardMyrewardsBinding.inflate(LayoutInflater.from(context), this, true)

    private var listener: RewardsLevelListener? = null

    init {
        with(binding) {
            root.setOnSingleClickListener {
                listener?.onRewardsLevelClicked()
            }
        }
    }

    fun setViewData(count: Int, rewardsLevel: String) {
        with(binding) {
            description.text = context.getString(R.string.Dashboard_MyRewards_Label, count.toString())
            availableRewardsNumber.text = count.toString()

            // A count of zero or less always gets the white12 badge, whatever the level. With
            // count 2 and level "Gold", the gold badge is used. Any other level, including "gold"
            // in lower case, gets the green badge.
            if (count > 0) {
                val drawable = when(rewardsLevel) {
                    "Gold" -> R.drawable.round_gold_nine_25dp
                    else -> R.drawable.round_green_nine_25dp
                }
                availableRewardsNumber.background = ContextCompat.getDrawable(context, drawable)
            } else {
                availableRewardsNumber.background = ContextCompat.getDrawable(context, R.drawable.round_white12_nine_25dp)
            }
        }
    }

    fun onRewardsLevelClicked(listener: RewardsLevelListener) {
        this.listener = listener
    }

    fun interface RewardsLevelListener {
        fun onRewardsLevelClicked()
    }
}
