package com.jaldara.emea.ui.widgets.bottomsheetmenu

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

/**
 *
 * @param iconId the icon resource id
 * @param title Bottom sheet menu item title
 * @param itemId Menu item id
 * @param textColorId Menu item text color resource id
 */
@Parcelize
data class BottomSheetItemModel(
    @DrawableRes
    val iconId: Int,
    val title: String?,
    val itemId: Int,
    @ColorRes
    val textColorId: Int
) : Parcelable {

    /**
     * A zero iconId and textColorId mean no icon and no colour, because Android never assigns 0 as
     * a resource id.
     */
    constructor(title: String?, itemId: Int) : this(0, title, itemId, 0)

    constructor(title: String?, itemId: Int, @ColorRes textColorId: Int) : this(0, title, itemId, textColorId)
}
