/*
 * Wraps a view's BottomSheetBehavior and reports its peek height, letting subclasses adjust the
 * fallback value through an overridable padding.
 */
package com.jaldara.emea.features.stores.bottomsheets

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jaldara.emea.ui.widgets.bottomsheets.BottomSheetProvider

open class BaseBottomSheet(private val view: View) : BottomSheetProvider {
    protected val bottomSheetBehavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(view)

    override fun provideBottomSheet(): BottomSheetBehavior<View> {
        return bottomSheetBehavior
    }

    /**
     * Get the bottom sheet's peek height, falls back to the view height minus the peek padding
     */
    override val peekHeight: Int get() {
        return when {
            // A peek height set on the behavior is returned as is. PEEK_HEIGHT_AUTO means none was
            // set, so the view height minus the padding is used: a 600px view with 48px padding
            // gives 552.
            bottomSheetBehavior.peekHeight != BottomSheetBehavior.PEEK_HEIGHT_AUTO -> {
                bottomSheetBehavior.peekHeight
            }
            else -> {
                view.height - getPeekPadding()
            }
        }
    }

    protected open fun getPeekPadding(): Int {
        return 0
    }

}
