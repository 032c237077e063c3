/*
 * Shows one receipt row as a label and a value in an inflated binding, styled by one of five text
 * appearances. XML attributes fill the label, value and style during construction, and code can
 * change the same properties and call setStyle later. The label and value properties hold no state
 * of their own: they read and write the bound TextViews directly.
 */
package com.jaldara.emea.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.widget.TextViewCompat
import com.jaldara.emea.R
import com.jaldara.emea.databinding.ViewStarbucksReceiptLineBinding
import com.jaldara.emea.utils.extensions.getAttributes

class StarbucksReceiptLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Declared before the init block so it is inflated before attribute handling writes label and
     * value; moved below init, it would still be null there.
     */
    private val binding = ViewStarbucksReceiptLineBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each value equals its ordinal, which init relies on when it indexes values() with the XML
     * integer.
     */
    enum class LineStyle(val value: Int) {
        PRIMARY(0),
        SECONDARY(1),
        DISCOUNT(2),
        TOTAL(3),
        PAYMENT_METHOD(4)
    }

    init {
        context.getAttributes(attrs, R.styleable.StarbucksReceiptLineView) {
            // An absent attribute leaves the text from the inflated layout as it is.
            getString(R.styleable.StarbucksReceiptLineView_lineLabel)?.let {
                label = it
            }

            getString(R.styleable.StarbucksReceiptLineView_lineValue)?.let {
                value = it
            }

            // -1 marks an unset attribute, so a missing lineStyle falls back to PRIMARY, while 3,
            // for example, selects TOTAL.
            val styleIndex = getInt(R.styleable.StarbucksReceiptLineView_lineStyle, -1)
            val style = if (styleIndex >= 0) LineStyle.values()[styleIndex] else LineStyle.PRIMARY
            setStyle(style)
        }
    }

    var label: String
        get() = binding.label.text.toString()
        set(value) {
            binding.label.text = value
        }

    var value: String
        get() = binding.value.text.toString()
        set(value) {
            binding.value.text = value
        }

    /**
     * Every branch gives the label and the value the same appearance, so both always share one
     * style.
     */
    fun setStyle(lineStyle: LineStyle) {
        when (lineStyle) {
            LineStyle.PRIMARY -> {
                TextViewCompat.setTextAppearance(binding.label, R.style.TextAppearance_ReceiptLine_Primary)
                TextViewCompat.setTextAppearance(binding.value, R.style.TextAppearance_ReceiptLine_Primary)
            }

            LineStyle.SECONDARY -> {
                TextViewCompat.setTextAppearance(binding.label, R.style.TextAppearance_ReceiptLine_Secondary)
                TextViewCompat.setTextAppearance(binding.value, R.style.TextAppearance_ReceiptLine_Secondary)
            }

            LineStyle.DISCOUNT -> {
                TextViewCompat.setTextAppearance(binding.label, R.style.TextAppearance_ReceiptLine_Discount)
                TextViewCompat.setTextAppearance(binding.value, R.style.TextAppearance_ReceiptLine_Discount)
            }

            LineStyle.TOTAL -> {
                TextViewCompat.setTextAppearance(binding.label, R.style.TextAppearance_ReceiptLine_Total)
                TextViewCompat.setTextAppearance(binding.value, R.style.TextAppearance_ReceiptLine_Total)
            }

            LineStyle.PAYMENT_METHOD -> {
                TextViewCompat.setTextAppearance(binding.label, R.style.TextAppearance_ReceiptLine_PaymentMethod)
                TextViewCompat.setTextAppearance(binding.value, R.style.TextAppearance_ReceiptLine_PaymentMethod)
            }
        }
    }
}
