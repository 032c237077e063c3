/*
 * Shows a price breakdown of total, subtotal, discount, payment method, taxes and stars earned,
 * hiding each line whose text is empty. Callers build a ViewData, usually through ViewData.from,
 * which formats raw amounts and blanks out zero or negative ones, then pass it to init. init fills
 * the fixed lines, sets the stars text and starts collecting the market's stars flag to decide
 * whether the stars container shows. It then rebuilds the tax rows from scratch. The stars
 * collection job is kept in a field so that each init cancels the previous one before starting
 * another.
 */
package com.jaldara.emea.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.common.util.viewScope
import com.jaldara.emea.databinding.ViewStarbucksPricingBinding
import com.jaldara.emea.utils.FormatUtils
import com.jaldara.emea.utils.extensions.showIf
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class StarbucksPricingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), KoinComponent {

    private val binding = ViewStarbucksPricingBinding.inflate(LayoutInflater.from(context), this, true)
    private val marketConfiguration by inject<MarketConfiguration>()
    /**
     * Holds the running collection of the stars flag and is cancelled and replaced on each init
     * call.
     */
    private var starsJob: Job? = null

    data class ViewData(
        val total: String,
        val subtotal: String = "",
        val discount: String = "",
        val paymentMethod: String = "",
        val pointsEarned: String = "",
        val forceShowPointsEarned: Boolean = false,
        val taxes: List<Tax> = emptyList()
    ) {
        data class Tax(
            val label: String,
            val value: String
        ) {
            companion object {
                /**
                 * Returns null for a zero or negative amount, so listOfNotNull in the outer from
                 * drops that row; for example, 0.0 yields no tax line.
                 */
                fun from(amount: Double, label: String, context: Context): Tax? {
                    return if (amount > 0) {
                        Tax(label, FormatUtils.formatCurrency(context, amount))
                    } else null
                }
            }
        }

        companion object {
            @Suppress("LongParameterList")
            fun from(
                total: Double,
                subtotal: Double = 0.0,
                discount: Double = 0.0,
                pointsEarned: Double = 0.0,
                taxAmount: Double = 0.0,
                taxLabel: String = "",
                paymentMethod: String = "",
                additionalTaxes: List<Tax> = emptyList(),
                forceShowPointsEarned: Boolean = false,
                context: Context
            ) : ViewData {
                // The tax built from taxAmount comes first in the list, followed by
                // additionalTaxes in their given order.
                val tax = Tax.from(taxAmount, taxLabel, context)
                return ViewData(
                    total = FormatUtils.formatCurrency(context, total),
                    subtotal = if (subtotal > 0) FormatUtils.formatCurrency(context, subtotal) else "",
                    discount = if (discount > 0) FormatUtils.formatCurrency(context, discount) else "",
                    pointsEarned = FormatUtils.formatStars(pointsEarned.toFloat(), 2),
                    forceShowPointsEarned = forceShowPointsEarned,
                    paymentMethod = paymentMethod,
                    taxes = listOfNotNull(tax) + additionalTaxes
                )
            }
        }
    }

    fun init(data: ViewData) {
        initBasics(data)
        initPointsEarned(data)
        initTaxes(data)
    }

    private fun initBasics(data: ViewData) {
        binding.totalLine.showIf { data.total.isNotEmpty() }
        binding.totalLine.value = data.total

        binding.subtotalLine.showIf { data.subtotal.isNotEmpty() }
        binding.subtotalLine.value = data.subtotal

        binding.discountLine.showIf { data.discount.isNotEmpty() }
        // The minus sign is added even when discount is empty, but the line is hidden in that
        // case.
        binding.discountLine.value = "-${data.discount}"

        binding.paymentMethodLine.showIf { data.paymentMethod.isNotEmpty() }
        binding.paymentMethodLine.value = data.paymentMethod
    }

    private fun initPointsEarned(data: ViewData) {
        binding.starView.setText(data.pointsEarned)
        // The container's visibility can change after init returns, each time the flag emits a new
        // value.
        isStarsFeatureEnabled { starsInOrderJourney ->
            binding.starsContainer.showIf {
                starsInOrderJourney || data.forceShowPointsEarned
            }
        }
    }

    private fun initTaxes(data: ViewData) {
        // Clearing first keeps repeated init calls from stacking duplicate tax rows.
        binding.taxesContainer.removeAllViews()
        // The container shows for any non-empty list, even if every entry has an empty value and
        // so adds no row.
        binding.taxesContainer.showIf { data.taxes.isNotEmpty() }
        data.taxes.forEach { tax ->
            if (tax.value.isNotEmpty()) {
                val taxContainer = StarbucksReceiptLineView(context)
                taxContainer.label = tax.label
                taxContainer.value = tax.value
                taxContainer.setStyle(StarbucksReceiptLineView.LineStyle.PRIMARY)
                binding.taxesContainer.addView(taxContainer)
            }
        }
    }

    private fun isStarsFeatureEnabled(block: (enabled: Boolean) -> Unit) {
        // The flow is collected until the next init call or the end of viewScope, so stars
        // visibility follows every later change of the market flag.
        starsJob?.cancel()
        starsJob = viewScope.launch {
            marketConfiguration.starsInOrderJourney.collectLatest { enabled ->
                block(enabled)
            }
        }
    }
}
