/*
 * Inflates the card's layout into itself, shows a zero currency balance, and forwards taps on the
 * primary button to one listener set through onPrimaryCTAClicked. The click handler reads the
 * listener when the tap happens, so a listener set after construction still gets clicks, and taps
 * before that are ignored.
 */
package com.jaldara.emea.home.dashboard.cards.letsgetstarted

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.jaldara.emea.home.dashboard.cards.BaseDashboardCardView
import com.jaldara.emea.home.databinding.DashboardcardLetsgetstartedBinding
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.utils.FormatUtils

class LetsGetStartedCardView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0): BaseDashboardCardView(context, attributeSet, defStyleAttr) {
    private val binding = DashboardcardLetsgetstartedBinding.inflate(LayoutInflater.from(context), this, true)

    private var listener: LetsGetStartedCardListener? = null

    init {
        with(binding) {
            // The balance is fixed at 0.0 here, and nothing in this class changes it later.
            balance.setText(FormatUtils.formatCurrency(context, 0.0))
            primaryCTA.setOnSingleClickListener {
                listener?.onPrimaryCTAClicked()
            }
        }
    }

    /**
     * A later call replaces the earlier listener.
     */
    fun onPrimaryCTAClicked(listener: LetsGetStartedCardListener) {
        this.listener = listener
    }

    fun interface LetsGetStartedCardListener {
        fun onPrimaryCTAClicked()
    }
}
