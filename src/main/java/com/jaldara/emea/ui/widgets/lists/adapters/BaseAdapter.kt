/*
 * Keeps its own copy of a RecyclerView adapter's items and replaces it wholesale, redrawing every
 * row.
 */
package com.jaldara.emea.ui.widgets.lists.adapters

import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<T, VH : RecyclerView.ViewHolder>(list: List<T>) :
        RecyclerView.Adapter<VH>()
{
    /**
     * toMutableList makes a copy, so the caller's list and this one change separately.
     */
    protected val values = list.toMutableList()

    override fun getItemCount(): Int = values.size

    operator fun get(position: Int): T = values[position]

    fun updateAllNotify(list: List<T>)
    {
        values.clear()
        values.addAll(list)
        notifyDataSetChanged()
    }


    fun clear() = updateAllNotify(emptyList())
}
