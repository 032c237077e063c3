/*
 * Describes a spinner entry: its selection flags, display text, payload and a view type taken from
 * the companion constants.
 */
package com.jaldara.emea.ui.widgets.spinner

interface SpinnerListItem<T> {
    var isSelectable: Boolean
    var isSelected: Boolean
    val spinnerItemType: Int
    val textValue: String
    var itemData: T

    companion object {
        const val DEFAULT = 0
        const val ITEM_WITH_ICON = 1
        const val ITEM_WITH_ICON_TEXT = 2
    }
}
