/*
 * Notified with a sheet's id and view as an activated sheet settles.
 */
package com.jaldara.emea.ui.widgets.bottomsheets

import android.view.View

interface BottomSheetOpeningListener<IdType> {
    fun onBottomSheetOpening(sheetId: IdType, view: View)
}
