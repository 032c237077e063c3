/*
 * Shows a fixed description, built by inserting the Rewards_FreeDrink_Price string into the
 * Dashboard_RewardsCard_NoRewards_Description_Label format, and makes the whole card clickable.
 * Taps go to the single listener set through onCardClicked, which is looked up when the tap
 * happens, so setting it after construction works and taps before that are ignored.
 */
package com.jaldara.emea.home.dashboard.cards.norewardsyet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.jaldara.emea.home.R
import com.jaldara.emea.home.dashboard.cards.BaseDashboardCardView
import com.jaldara.emea.home.databinding.DashboardcardNorewardsyetBinding
import com.jaldara.emea.ui.setOnSingleClickListener

class NoRewardsYetCardView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0): BaseDashboardCardView(context, attributeSet, defStyleAttr){
    private val binding = DashboardcardNorewardsyetBinding.inflate(LayoutInflater.from(context), this, true)

    private var listener: NoRewardsYetCardListener? = null

    init {
        with(binding) {
            binding.description.text = context.getString(R.string.Dashboard_RewardsCard_NoRewards_Description_Label, context.getString(R.string.Rewards_FreeDrink_Price))
            binding.root.setOnSingleClickListener {
                listener?.onCardClicked()
            }
        }
    }

    /**
     * A second call replaces the earlier listener.
     */
    fun onCardClicked(listener: NoRewardsYetCardListener) {
        this.listener = listener
    }

    fun interface NoRewardsYetCardListener {
        fun onCardClicked()
    }
}
