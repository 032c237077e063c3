/*
 * A ViewPager whose pages change only through code, because touch input and arrow-key scrolling
 * are all refused.
 */
package com.jaldara.emea.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class NonSwipeableViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): ViewPager(context, attrs) {
    override fun arrowScroll(direction: Int): Boolean {
        return false
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    /**
     * Returning false also makes taps fall through to the views underneath.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }
}
