/*
 * Shows a formatted star value inside a bordered card whose border and background come from the
 * XML borderStyle attribute at construction. setStars writes the text at once, but visibility
 * follows the market's starsInOrderJourney flow, collected in viewScope. Only one collector is
 * kept, because each setStars call cancels the one before.
 */
package com.jaldara.emea.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.common.util.viewScope
import com.jaldara.emea.databinding.ViewStarbucksStarBinding
import com.jaldara.emea.utils.FormatUtils
import com.jaldara.emea.utils.extensions.getAttributes
import com.jaldara.emea.utils.extensions.showIf

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class StarbucksStarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), KoinComponent {
    /**
     * Declared above init so the binding is already inflated when init calls setStyle.
     */
    private val binding = ViewStarbucksStarBinding.inflate(LayoutInflater.from(context), this, true)
    private val marketConfiguration: MarketConfiguration by inject()
    private var starsFeatureJob: Job? = null

    private var textValue: String
        set(value) = binding.value.setText(value)
        get() = binding.value.text.toString()

    fun setText(text: String) {
        textValue = text
    }

    /**
     * Null stars go through orZero before being formatted to two decimals, and any prepending text
     * is placed in front of the result.
     */
    fun setStars(stars: Double?, forceShow: Boolean = false, prepending: CharSequence = "") {
        val starValue = FormatUtils.formatStars(stars.orZero().toFloat(), 2)
        textValue = prepending.toString() + starValue

        // Visibility is applied after the text and again on each flag emission, showing the card
        // when the flag is on or forceShow is true.
        isStarsFeatureEnabled {
            binding.root.showIf {
                it || forceShow
            }
        }
    }

    // Reports the market's "stars in order journey" flag to the block each time it changes.
    private fun isStarsFeatureEnabled(block: (Boolean) -> Unit) {
        // Cancelling first stops an earlier collector from still applying the forceShow value of a
        // previous setStars call.
        starsFeatureJob?.cancel()
        starsFeatureJob = viewScope.launch {
            marketConfiguration.starsInOrderJourney.collectLatest { block(it) }
        }
    }

    private fun setStyle(style: BorderStyle) {
        when (style) {
            BorderStyle.GOLD -> {
                binding.root.setStrokeColor(ContextCompat.getColor(context, R.color.gold_rewards))
                binding.root.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white))
            }
            BorderStyle.BORDERLESS -> {
                binding.root.setStrokeColor(ContextCompat.getColor(context, R.color.transparent))
                binding.root.setCardBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
            }
        }
    }

    /**
     * value is not read here; the attribute is mapped by ordinal, which follows declaration order.
     */
    enum class BorderStyle(val value: Int) {
        BORDERLESS(value = 0),
        GOLD(value = 1),
    }

    init {
        context.getAttributes(attrs, R.styleable.StarbucksStarView) {
            val style = it.getInt(R.styleable.StarbucksStarView_borderStyle, -1).let {
                // The attribute indexes values() by ordinal: 0 gives BORDERLESS and 1 gives GOLD,
                // while a missing attribute reads -1 and falls back to GOLD.
                if (it >= 0) BorderStyle.values()[it] else BorderStyle.GOLD
            }
            setStyle(style)
        }
    }
}
