/*
 * Shows a list of toggleable filter buttons backed by FilterButtonData objects that the caller
 * owns and passes in. A click flips the selected flag on the object at that position and redraws
 * only that row. reset clears every flag and redraws all rows. Because the adapter changes the
 * shared objects in place rather than copies, whoever created the list reads the current
 * selections straight from those same objects.
 */
package com.jaldara.emea.features.stores.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaldara.emea.data.vo.FilterItem
import com.jaldara.emea.databinding.ButtonFilterBinding
import com.jaldara.emea.ui.widgets.lists.adapters.ClickableRecyclerAdapter
import com.jaldara.emea.utils.AssetReader
import java.io.IOException
import kotlinx.serialization.builtins.ListSerializer
import timber.log.Timber

class FilterAdapter(
        context: Context,
        private val filterButtonData: List<FilterButtonData>
) : RecyclerView.Adapter<FilterButtonViewHolder>() {

    private val layoutInflater = LayoutInflater.from(context)
    private val filters = hashMapOf<String?, String?>()

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): FilterButtonViewHolder {
        val context = parent.context
        setTrackingFilters(context)
        val binding = ButtonFilterBinding.inflate(layoutInflater, parent, false)

        // The listener ignores the view argument and uses the layout position reported by the
        // holder to find which data item to toggle.
        val clickListener = ClickableRecyclerAdapter.ViewHolderClickListener { _, layoutPosition -> onFilterButtonClick(layoutPosition) }
        return FilterButtonViewHolder(binding, clickListener)
    }

    private fun onFilterButtonClick(position: Int) {
        filterButtonData[position].toggle()
        // Redraw only the clicked row, so the holder's bind picks up the flipped isSelected value
        // and updates the button's selected state.
        notifyItemChanged(position)
    }

    override fun onBindViewHolder(holder: FilterButtonViewHolder, position: Int) {
        val data = filterButtonData[position]
        holder.bind(data)
    }

    override fun getItemCount(): Int {
        return filterButtonData.size
    }

    fun reset() {
        for (data in filterButtonData) {
            data.isSelected = false
        }
        // Every item may have changed, so the whole list is redrawn instead of sending per-item
        // notifications.
        notifyDataSetChanged()
    }

    private fun setTrackingFilters(context: Context) {
        try {
            val filterItems = AssetReader.readJsonAsset<List<FilterItem>>(context, "amenities_filters.json", ListSerializer(FilterItem.serializer()))
            filterItems.forEach { filters[it.key] = it.value }
        } catch (e: IOException) {
            Timber.e("onCreate: ${e.message}")
        }
    }
}
