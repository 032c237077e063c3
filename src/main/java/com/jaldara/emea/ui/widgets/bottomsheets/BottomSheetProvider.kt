/*
 * Supplies a sheet's BottomSheetBehavior and the peek height that BottomSheetGroup reports for it.
 */
package com.jaldara.emea.ui.widgets.bottomsheets

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

interface BottomSheetProvider {
    val peekHeight: Int
    fun provideBottomSheet(): BottomSheetBehavior<View>
}
