/*
 * Shows a header and exactly three title-and-details rows inside a CardView. The card's look
 * depends on wrappedInCard: when true it gets rounded corners and side margins, and when false it
 * stays flat and spans edge to edge. Rows are inflated from a binding and attached to this view.
 * Callers set the header text with setTitle and fill the rows with configureItems.
 */
package com.jaldara.emea.ui.widgets.titledetailslist

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import com.jaldara.emea.R
import com.jaldara.emea.databinding.TitleDetailsListCardViewBinding
import com.jaldara.emea.ui.base.TitleDetailsItem

class TitleDetailsListCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val wrappedInCard: Boolean = true
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Inflates with attachToRoot set to true, so the layout's views become children of this card
     * as soon as it is constructed.
     */
    private val binding =
        TitleDetailsListCardViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // For example, with wrappedInCard false the radius is 0F, so the card has square corners.
        radius = if (wrappedInCard) {
            context.resources.getDimension(R.dimen.half_padding)
        } else {
            0F
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Margins are applied only when the parent supplies LinearLayout.LayoutParams. With any
        // other parent the method returns early and the existing layout params are left unchanged.
        val params = (layoutParams as? LinearLayout.LayoutParams) ?: return
        params.apply {
            bottomMargin = context.resources.getDimension(R.dimen.regular_padding).toInt()
            leftMargin =
                if (wrappedInCard) context.resources.getDimension(R.dimen.regular_padding).toInt() else 0
            rightMargin =
                if (wrappedInCard) context.resources.getDimension(R.dimen.regular_padding).toInt() else 0
        }
        // Reassigning the params through setLayoutParams makes the view request a new layout, so
        // the changed margins take effect.
        layoutParams = params
    }

    fun setTitle(@StringRes titleId: Int) {
        binding.header.setText(titleId)
    }

    /**
     * The three view states map to the first, second and third rows in that order, and every row
     * is set up on each call.
     */
    fun configureItems(
        firstItemData: TitleDetailsItem.TitleDetailsItemViewState,
        secondItemData: TitleDetailsItem.TitleDetailsItemViewState,
        thirdItemData: TitleDetailsItem.TitleDetailsItemViewState
    ) {
        binding.titleDetailsFirstItem.setupItem(firstItemData)
        binding.titleDetailsSecondItem.setupItem(secondItemData)
        binding.titleDetailsThirdItem.setupItem(thirdItemData)
    }
}
