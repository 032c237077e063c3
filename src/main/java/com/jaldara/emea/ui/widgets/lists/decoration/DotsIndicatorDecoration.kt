/*
 * Draws a row of dots along the bottom of a RecyclerView, one per adapter item, with the dot of
 * the first visible item in the active colour. getItemOffsets reserves a bottom band under each
 * item. onDrawOver centres the row in the parent, paints every dot in the inactive colour, then
 * paints one dot over it. Both draw helpers share one Paint and set its colour before they draw.
 */
package com.jaldara.emea.ui.widgets.lists.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.jaldara.emea.utils.extensions.dp

class DotsIndicatorDecoration(
    private var colorActive: Int,
    private var colorInactive: Int,
    radius: Int,
    private var spaceBetweenItems: Int) : RecyclerView.ItemDecoration() {

    private val mIndicatorHeight = dp(25)
    private val mIndicatorItemPadding = dp(4)
    private val mPaint = Paint()
    private var radius = radius.toFloat()

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // With one item or none, no dots are drawn at all.
        if (state.itemCount <= 1) return
        super.onDrawOver(c, parent, state)
        // Throws if the RecyclerView has no adapter.
        val adapter = parent.adapter!!

        val itemCount = adapter.itemCount

        // center horizontally, calculate width and subtract half from center
        val totalLength = (radius * 2 + mIndicatorItemPadding) * itemCount
        // Example: radius 4, padding 8 and three items give a length of (8 + 8) × 3 = 48; in a
        // 200-wide parent with no spacing the row starts at 76.
        val indicatorStartX = (parent.width - totalLength + spaceBetweenItems) / 2.0f

        // center vertically in the allotted space
        val indicatorPosY = parent.height - mIndicatorHeight / 2.0f

        drawInactiveIndicators(c, indicatorStartX, indicatorPosY, itemCount)

        val lm = parent.layoutManager
        // Only LinearLayoutManager and FlexboxLayoutManager are asked. Any other manager leaves
        // the position null, and then no dot is highlighted.
        var activePosition: Int? = (lm as? LinearLayoutManager)?.findFirstVisibleItemPosition()

        if(activePosition == null)
            activePosition = (lm as? FlexboxLayoutManager)?.findFirstVisibleItemPosition()

        // NO_POSITION comes back when no item is visible.
        if (activePosition == null || activePosition == RecyclerView.NO_POSITION)
            return

        drawHighlights(c, indicatorStartX, indicatorPosY, activePosition)
    }

    // Draw inactive state
    private fun drawInactiveIndicators(
        c: Canvas,
        indicatorStartX: Float,
        indicatorPosY: Float,
        itemCount: Int) {
        mPaint.color = colorInactive
        // width of item indicator including padding
        val itemWidth = radius * 2 + mIndicatorItemPadding
        var start = indicatorStartX + radius
        for (i in 0 until itemCount) {
            c.drawCircle(start, indicatorPosY, radius, mPaint)
            start += itemWidth
        }
    }

    // Draw highlights
    private fun drawHighlights(
        c: Canvas,
        indicatorStartX: Float,
        indicatorPosY: Float,
        highlightPosition: Int) {
        mPaint.color = colorActive
        // width of item indicator including padding
        val itemWidth = radius * 2 + mIndicatorItemPadding
        // With the numbers above, position 2 is centred at 76 + 4 + 16 × 2 = 112.
        val highlightStart = indicatorStartX + radius + itemWidth * highlightPosition
        c.drawCircle(highlightStart, indicatorPosY, radius, mPaint)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Each item gets this bottom inset, so items sit above the band where the dots are drawn.
        outRect.bottom = mIndicatorHeight
    }
}
