/*
 * A Material chip that shows whether a reward is applied, switching its colours, label and checked
 * flag together from one State value. Callers pass a State to setState, which picks colour
 * resource IDs and a label string and hands them to applyStyle to set on the chip.
 */
package com.jaldara.emea.order.revieworder

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.chip.Chip
import com.jaldara.emea.R
import com.jaldara.emea.utils.extensions.getColorCompat
import com.jaldara.emea.utils.extensions.getColorStateListCompat

class RewardsChip : Chip {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * APPLIED gives black text on a white background and checks the chip, while UNAPPLIED swaps
     * both colours and unchecks it.
     */
    fun setState(state: State) {
        when (state) {
            State.APPLIED -> {
                applyStyle(
                    R.color.black,
                    R.color.white,
                    context.getString(R.string.Order_ReviewOrder_Reward_Button_Applied_Label),
                    true
                )
            }
            State.UNAPPLIED -> {
                applyStyle(
                    R.color.white,
                    R.color.black,
                    context.getString(R.string.Order_ReviewOrder_Reward_Button_Unapplied_Label),
                    false
                )
            }
        }
    }

    private fun applyStyle(
        textColor: Int,
        backgroundColor: Int,
        message: CharSequence,
        isApplied: Boolean
    ) {
        // Both colour arguments are resource IDs, resolved here against the chip's context before
        // they are set.
        setTextColor(context.getColorCompat(textColor))
        chipBackgroundColor = context.getColorStateListCompat(backgroundColor)
        text = message
        isChecked = isApplied
    }


    enum class State {
        APPLIED, UNAPPLIED
    }

}
