/*
 * Adapter for a spinner's dropdown list that inflates one caller-chosen layout for every row.
 * onCreateViewHolder gives each new holder the click callback. onBindViewHolder first lets the
 * caller draw the row view, then has the holder tie clicks to the item at that position.
 */
package com.jaldara.emea.ui.widgets.spinner.custom.dropdown

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.jaldara.emea.ui.widgets.lists.adapters.BaseAdapter
import com.jaldara.emea.ui.widgets.spinner.SpinnerListItem

class SpinnerAdapter<ITEM: SpinnerListItem<*>>(
    @LayoutRes
    private val holderLayoutRes: Int,
    private val onBindHolder: (View, ITEM) -> Unit,
    private val onClickHolder: (ITEM) -> Unit,
    list: List<ITEM> = listOf()
) : BaseAdapter<ITEM, SpinnerAdapter.SpinnerHolder<ITEM>>(list) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpinnerHolder<ITEM> {
        val itemView = LayoutInflater.from(parent.context).inflate(holderLayoutRes, parent, false)
        return SpinnerHolder(itemView, onClickHolder)
    }

    override fun onBindViewHolder(holder: SpinnerHolder<ITEM>, position: Int) {
        onBindHolder(holder.itemView, get(position))
        holder.bind(get(position))
    }

    class SpinnerHolder<ITEM: SpinnerListItem<*>>(
        view: View,
        private val onClickHolder: (ITEM) -> Unit
    ): RecyclerView.ViewHolder(view) {

        fun bind(item: ITEM) {
            itemView.requestLayout()
            // A new listener is set on every bind, so a recycled row reports the item it now
            // shows, not the one it held before.
            itemView.setOnClickListener {
                onClickHolder(item)
            }

        }
    }
}
