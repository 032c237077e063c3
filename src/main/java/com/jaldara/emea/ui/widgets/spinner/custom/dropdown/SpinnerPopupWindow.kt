/*
 * Builds a focusable popup holding a vertical RecyclerView of the given items, bound by the
 * caller's onBindItem into views from itemLayoutRes. Each show call takes the popup's width from
 * the anchor. A tap on an item closes the popup and then passes the item to onItemClicked.
 */
package com.jaldara.emea.ui.widgets.spinner.custom.dropdown

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaldara.emea.R
import com.jaldara.emea.ui.widgets.spinner.SpinnerListItem

/**
 * The dropdown of a SbxSpinner: a list of the items under the spinner, as wide as it. A tap on an
 * item reports it and closes the dropdown.
 */
class SpinnerPopupWindow<ITEM : SpinnerListItem<*>>(
    context: Context,
    @LayoutRes itemLayoutRes: Int,
    items: List<ITEM>,
    onBindItem: (View, ITEM) -> Unit,
    onItemClicked: (ITEM) -> Unit
) : PopupWindow(context) {

    init {
        val adapter = SpinnerAdapter(
            itemLayoutRes,
            onBindItem,
            { item ->
                dismiss()
                // Runs after dismiss, so the popup is already closed when the caller's handler
                // runs.
                onItemClicked(item)
            },
            items
        )
        contentView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        // Puts an opaque white background behind the list.
        setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.white)))
        // Focusable together with outside-touchable lets a tap outside the list or the back key
        // close the popup.
        isFocusable = true
        isOutsideTouchable = true
        height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    fun show(anchor: View) {
        // The width is copied on every call, so a spinner resized since the last show still gets a
        // dropdown of its own width. The height wraps the list.
        width = anchor.width
        showAsDropDown(anchor)
    }
}
