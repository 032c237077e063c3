/*
 * Sets a click listener in bind and removes it in unbind, passing the clicked view and its adapter
 * position on.
 */
package com.jaldara.emea.ui.widgets.lists.viewholders

import android.view.View
import com.jaldara.emea.ui.widgets.lists.adapters.ClickableRecyclerAdapter

abstract class ClickableRecyclerViewHolder<T>(itemView: View,
                                              private val clickListener: ClickableRecyclerAdapter.ViewHolderClickListener?) :
        BaseRecyclerViewHolder<T>(itemView)
{
    /**
     * Subclasses may narrow clicks to a child view, which must be the same view in bind and in
     * unbind.
     */
    protected open val clickableItem: View
        get() = itemView

    override fun bind(data: T)
    {
        clickableItem.setOnClickListener {

            // The position is read at click time, not at bind time.
            clickListener?.onClick(it, bindingAdapterPosition)
        }
    }

    override fun unbind()
    {
        clickableItem.setOnClickListener(null)
    }
}
