/*
 * Card-shaped base view for dashboard cards. Its corner radius is set at construction, and its
 * side and bottom margins are set once it is attached to a LinearLayout parent. The
 * `wrappedInCard` flag decides whether it looks like a card (rounded, inset) or sits flush with
 * zero radius and no side margins.
 */
package com.jaldara.emea.home.dashboard.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.annotation.LayoutRes
import androidx.cardview.widget.CardView

import com.jaldara.emea.home.R

abstract class BaseDashboardCardView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0, val wrappedInCard: Boolean = true): CardView(context, attributeSet, defStyleAttr) {

    init {
        radius = if (wrappedInCard) context.resources.getDimension(R.dimen.half_padding) else 0f
    }

    /**
     * Inflates the layout with this view as parent, so the layout is attached as its child.
     */
    internal fun createView(context: Context, @LayoutRes resId: Int) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(resId, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // When the parent is not a LinearLayout, the margins are left unchanged.
        val layoutParams = this.layoutParams as? LinearLayout.LayoutParams ?: return
        layoutParams.bottomMargin = context.resources.getDimension(R.dimen.regular_padding).toInt()
        // Unwrapped views still keep the bottom margin, which spaces them from the next card.
        layoutParams.leftMargin = if (wrappedInCard) context.resources.getDimension(R.dimen.regular_padding).toInt() else 0
        layoutParams.rightMargin = if (wrappedInCard) context.resources.getDimension(R.dimen.regular_padding).toInt() else 0
        // Assigning the params back makes the view request a new layout, so the new margins take
        // effect.
        this.layoutParams = layoutParams
    }
}
