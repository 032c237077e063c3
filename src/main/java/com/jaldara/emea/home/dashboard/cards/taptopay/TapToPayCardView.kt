/*
 * Renders the tap-to-pay card's balance and two buttons, choosing labels, visibility and click
 * targets by whether the stored balance exceeds a threshold read from resources. setViewData
 * stores the balance and refreshes the layout. The init block's click handlers read that stored
 * balance at click time, so they follow the latest call. Listeners are nullable fields, and clicks
 * before they are registered do nothing.
 */
package com.jaldara.emea.home.dashboard.cards.taptopay

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.home.R
import com.jaldara.emea.home.dashboard.cards.BaseDashboardCardView
import com.jaldara.emea.home.databinding.DashboardcardTaptopayBinding
import com.jaldara.emea.ui.setOnSingleClickListener
import com.jaldara.emea.utils.FormatUtils
import com.jaldara.emea.utils.extensions.showIf

class TapToPayCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseDashboardCardView(context, attrs, defStyle) {

    private val binding =
        DashboardcardTaptopayBinding.inflate(LayoutInflater.from(context), this, true)

    private var balance: Double = 0.0

    private var addMoneyListener: TapToPayAddMoneyListener? = null
    private var payListener: TapToPayListener? = null

    init {
        binding.addMoneyCTA.setOnSingleClickListener {
            addMoneyListener?.onAddMoneyClicked()
        }
        binding.primaryCTA.setOnSingleClickListener {
            // The primary button pays only when the balance is over the threshold; otherwise it
            // opens the add-money flow, matching the secondary label set in setViewData.
            if (isEnoughBalanceToPay()) payListener?.onPayClicked()
            else addMoneyListener?.onAddMoneyClicked()
        }
    }

    private fun isEnoughBalanceToPay(): Boolean {
        // The comparison is strict: with a resource value of "10", a balance of 10.0 is not enough
        // and 10.01 is.
        return balance > context.getString(R.string.topUpBalance).toIntOrNull().orZero()
    }

    fun setViewData(balance: Double) {
        this.balance = balance

        binding.balance.setText(FormatUtils.formatCurrency(context, balance))
        binding.addMoneyCTA.showIf { isEnoughBalanceToPay() }

        if (isEnoughBalanceToPay()) {
            binding.primaryCTA.setText(R.string.Dashboard_TapToPay_PrimaryCTA_Label)

        } else {
            binding.primaryCTA.setText(R.string.Dashboard_TapToPay_SecondaryCTA_Label)
        }
    }

    fun onAddMoneyClicked(listener: TapToPayAddMoneyListener) {
        addMoneyListener = listener
    }

    fun onPayClicked(listener: TapToPayListener) {
        payListener = listener
    }

    fun interface TapToPayAddMoneyListener {
        fun onAddMoneyClicked()
    }

    fun interface TapToPayListener {
        fun onPayClicked()
    }

}
