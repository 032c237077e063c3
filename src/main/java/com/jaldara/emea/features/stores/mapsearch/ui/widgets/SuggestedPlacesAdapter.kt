/*
 * Keeps its own snapshot of the places, replaced as a whole by setSuggestedPlaces, and binds one
 * row per place. Each row is inflated from layoutRes and bound through ItemSearchStoreBinding, so
 * that layout must contain the views this binding expects. The one selection listener is read when
 * a row is tapped, so a listener set after rows are bound still takes effect.
 */
package com.jaldara.emea.features.stores.mapsearch.ui.widgets

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.jaldara.emea.databinding.ItemSearchStoreBinding
import com.jaldara.emea.domain.models.search.SuggestedPlace
import com.jaldara.emea.ui.setOnSingleClickListener

/**
 * Rows of suggested or recent places, each inflated from layoutRes (a layout with the
 * item_search_store title and caption): the place's primary text over its secondary text. A tapped
 * row is handed to the place selection listener.
 */
class SuggestedPlacesAdapter(
    @LayoutRes private val layoutRes: Int
) : RecyclerView.Adapter<SuggestedPlacesAdapter.SuggestedPlaceViewHolder>() {

    private var suggestedPlaces: List<SuggestedPlace> = emptyList()
    private var placeSelectionListener: ((SuggestedPlace) -> Unit)? = null

    fun setSuggestedPlaces(places: List<SuggestedPlace>) {
        // Takes a copy so that later changes to the caller's list cannot alter the rows until the
        // next call.
        suggestedPlaces = places.toList()
        // Every row is redrawn because no diff between the old and new lists is computed.
        notifyDataSetChanged()
    }

    fun setPlaceSelectionListener(listener: (SuggestedPlace) -> Unit) {
        placeSelectionListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestedPlaceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        return SuggestedPlaceViewHolder(ItemSearchStoreBinding.bind(view))
    }

    override fun onBindViewHolder(holder: SuggestedPlaceViewHolder, position: Int) {
        holder.bind(suggestedPlaces[position])
    }

    override fun getItemCount(): Int = suggestedPlaces.size

    inner class SuggestedPlaceViewHolder(private val binding: ItemSearchStoreBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(place: SuggestedPlace) {
            // A null text is shown as empty, which also clears text left over from the place a
            // recycled row showed before.
            binding.itemSearchStoreTitle.text = place.primaryText.orEmpty()
            binding.itemSearchStoreCaption.text = place.secondaryText.orEmpty()
            // The listener is looked up on each tap, so a tap does nothing while no listener is
            // set.
            itemView.setOnSingleClickListener { placeSelectionListener?.invoke(place) }
        }
    }
}
