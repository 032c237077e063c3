/*
 * Stacks exactly two children vertically. The first gets a height from the width divided by
 * TOP_MAX_ASPECT_RATIO, and the second gets its content height. onMeasure writes the chosen pixel
 * sizes into both children's layout params and then lets LinearLayout measure them.
 */
package com.jaldara.emea.cards.scan

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * A special [LinearLayout] that divides the views inside of itself. The first child view gets a defined aspect ratio.
 * The second child view has a defined height based on its content.
 *
 * Requires the view to have exactly two children, otherwise a runtime exception is thrown.
 */
class ScanTabView : LinearLayout {

    constructor(context: Context) : super(context) {
        setup()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setup()
    }

    private fun setup() {
        orientation = VERTICAL
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A wrong child count fails only when the view is measured, not when it is inflated.
        if (childCount != 2) {
            throw RuntimeException("ScanTabView requires exactly two child views.")
        }

        val firstChild = getChildAt(0)
        val secondChild = getChildAt(1)

        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        // The first child is zeroed and the second set to WRAP_CONTENT, so the probe below reports
        // the second child's content height, capped by AT_MOST at the available height.
        forceDimens(firstChild, width, 0)
        forceDimens(secondChild, width, LayoutParams.WRAP_CONTENT)

        secondChild.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST))
        val secondChildHeight = secondChild.measuredHeight
        val firstChildHeight = (width / TOP_MAX_ASPECT_RATIO).toInt()
        val overflowHeight = height - secondChildHeight

        var firstChildNewHeight = firstChildHeight
        var secondChildNewHeight = secondChildHeight

        // If the space left over after the second child exceeds the first child's target, the
        // first keeps its target and the second takes the rest; otherwise the first shrinks to
        // that leftover. With height 1000 and a target of 600, a 300 px second child gives
        // 600/400, and a 500 px one gives 500/500.
        if (overflowHeight > firstChildHeight) {
            firstChildNewHeight = firstChildHeight
            secondChildNewHeight = height - firstChildHeight
        } else {
            firstChildNewHeight = overflowHeight
            secondChildNewHeight = secondChildHeight
        }

        forceDimens(firstChild, width, firstChildNewHeight)
        forceDimens(secondChild, width, secondChildNewHeight)

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun forceDimens(view: View, newWidth: Int, newHeight: Int) {
        var lp = view.layoutParams
        lp.width = newWidth
        lp.height = newHeight
        view.layoutParams = lp
    }

    companion object {
        private const val TOP_MAX_ASPECT_RATIO = 1.589519650655022
    }
}
