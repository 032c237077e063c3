/*
 * Click listener that drops a click arriving less than 500 ms after the previous click and
 * forwards the rest to onSingleClick. The static helpers attach it to views and do nothing when
 * the view is null.
 */
package com.jaldara.emea.ui

import android.view.View
import timber.log.Timber

abstract class OnSingleClickListener : View.OnClickListener {

    companion object {

        private const val MIN_DELAY_MS: Long = 500

        @JvmStatic
        fun setOnSingleClickListener(view: View?, click: (View) -> Unit) {
            view?.setOnSingleClickListener(click)
        }

        @JvmStatic
        fun setOnSingleClickListener(view: View?, click: View.OnClickListener) {
            view?.setOnSingleClickListener(click)
        }

    }

    private var mLastClickTime: Long = 0
    abstract fun onSingleClick(v: View)

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Ignored clicks also reset the timer, so taps every 300 ms pass only the first one.
        // Because the timer starts at 0, the very first click always passes.
        val elapsedTime = currentTime - mLastClickTime
        mLastClickTime = currentTime
        if (elapsedTime < MIN_DELAY_MS) {
            Timber.d("onClick: click ignored")
            return
        }
        onSingleClick(v)
    }

}
