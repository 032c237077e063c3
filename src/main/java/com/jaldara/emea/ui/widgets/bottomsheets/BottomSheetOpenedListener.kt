/*
 * Notified with a grouped sheet's id and view when it collapses.
 */
package com.jaldara.emea.ui.widgets.bottomsheets

import android.view.View

interface BottomSheetOpenedListener<IdType> {
    fun onBottomSheetOpened(sheetId: IdType, view: View)
}
