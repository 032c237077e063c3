/*
 * Builds DiffUtil item callbacks for BaseAdapter lists and wires an adapter, an optional layout
 * manager and an optional first list into a RecyclerView. Item identity comes from a chosen
 * property, and content equality from equals.
 */
package com.jaldara.emea.utils.extensions

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.jaldara.emea.ui.widgets.lists.adapters.BaseAdapter

/**
 * Two items are the same row when the selected property matches. For example, two users with an
 * equal id but a changed name count as one row that changed.
 */
inline fun <reified T : Any> diffByProperty(crossinline diff: T.() -> Any?) =
    object : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
            return oldItem.diff() == newItem.diff()
        }

        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
            return oldItem == newItem
        }
    }

inline fun <reified T : Any> diffByPropertyWithPayload(crossinline diff: T.() -> Any?) =
    object : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
            return oldItem.diff() == newItem.diff()
        }

        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
            return oldItem == newItem
        }

        // Passes the whole new item as the payload, so a partial bind receives the new data
        // without a full rebind.
        override fun getChangePayload(oldItem: T, newItem: T): Any? {
            return newItem
        }
    }

/**
 * Every item counts as different, so each update removes and re-inserts all rows.
 */
inline fun <reified T : Any> noDiff() =
    object : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T) = false
        override fun areContentsTheSame(oldItem: T, newItem: T) = false
    }

inline fun <ITEM> RecyclerView.setup(
    adapter: BaseAdapter<ITEM, *>,
    layoutManager: RecyclerView.LayoutManager? = null,
    list: List<ITEM>? = null
) {
    this.adapter = adapter
    // A null manager leaves any manager already set on the view in place.
    layoutManager?.let {
        this.layoutManager = layoutManager
    }
    list?.let {
        adapter.updateAllNotify(list)
    }
}
