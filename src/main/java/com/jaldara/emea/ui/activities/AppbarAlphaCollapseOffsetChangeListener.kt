/*
 * Fades a collapsing toolbar as its app bar scrolls. Implementers supply the toolbar, and each
 * offset change sets its alpha to 1 + 2 × offset / height, or to zero once the bar is fully
 * collapsed.
 */
package com.jaldara.emea.ui.activities

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import kotlin.math.abs

interface AppbarAlphaCollapseOffsetChangeListener :
    AppBarLayout.OnOffsetChangedListener {

    val toolbarCollapsing: CollapsingToolbarLayout

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val seekPosition = abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange
        if (verticalOffset == 0 || abs(verticalOffset) < appBarLayout.totalScrollRange) {
            // With height 200 and scroll range 150, offset -50 gives (200 - 100) / 200 = 0.5 and
            // offset -100 gives 0. Offset -150 equals the range, so the else branch runs and sets
            // 0.
            toolbarCollapsing.alpha =
                ((appBarLayout.height + (2 * verticalOffset)).toFloat()) / appBarLayout.height
        } else {
            when (seekPosition) {
                1f -> toolbarCollapsing.alpha = TOOLBAR_COLLAPSE_ALPHA
                else -> toolbarCollapsing.alpha =
                    ((appBarLayout.height + (2 * verticalOffset)).toFloat()) / appBarLayout.height
            }
        }
    }

    companion object {
        private const val TOOLBAR_COLLAPSE_ALPHA = 0F
        private const val TOOLBAR_DEFAULT_ALPHA = 1F
    }
}
