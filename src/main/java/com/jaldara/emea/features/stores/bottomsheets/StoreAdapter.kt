/*
 * Feeds a filtered list of nearby stores to a RecyclerView and keeps the unfiltered list, so a new
 * filter can be applied again without reloading. Both setStores and setNewFilter go through
 * setFilteredList. That method filters the list, diffs it against the shown rows and swaps them
 * in. It then reports emptiness and whether the selected store is present and open for ordering.
 * Taps map back to stores by position, and changing the selected store or the favourites flag
 * rebinds every row.
 */
package com.jaldara.emea.features.stores.bottomsheets

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.databinding.ItemStoreWithErrorBinding
import com.jaldara.emea.features.stores.MOPStoreItemViewHolder
import com.jaldara.emea.features.stores.bottomsheets.viewholders.StoreItemViewHolder
import com.jaldara.emea.features.stores.listeners.StoreFavouriteListener
import com.jaldara.emea.features.stores.listeners.StoreInfoListener
import com.jaldara.emea.features.stores.listeners.StoreSelectionListener
import com.jaldara.emea.stores_kmm.data.vo.NearbyStoreViewData
import com.jaldara.emea.stores_kmm.data.vo.SelectedStore
import com.jaldara.emea.ui.widgets.lists.adapters.ClickableRecyclerAdapter

/**
 * Uses MOP view holders when `isMop` is `true`, plain store view holders otherwise
 */
open class StoreAdapter constructor(context: Context,
                               private val storeFavouriteListener: StoreFavouriteListener,
                               private val infoSelectionListener: StoreInfoListener,
                               private val storeSelectionListener: StoreSelectionListener,
                               private val isMop: Boolean,
                               private var supportsFavoriteStores: Boolean = false)
    : ClickableRecyclerAdapter<StoreItemViewHolder>() {

    val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Holds the full list from the last setStores call. setNewFilter filters this list again
     * instead of the shown rows.
     */
    var storeItemListUnfiltered: List<NearbyStoreViewData> = emptyList()

    var selectedStore: SelectedStore? = null
    var storeItemList = emptyList<NearbyStoreViewData>()

    /**
     * The default accepts every store, so until a filter is set the shown rows equal the input.
     */
    private var filter: (NearbyStoreViewData) -> Boolean = { true }

    /**
     * Replaces the filter and applies it at once to the stored unfiltered list.
     */
    fun setNewFilter(value: (NearbyStoreViewData) -> Boolean): NewListInserted {
        filter = value
        return setFilteredList(storeItemListUnfiltered)
    }

    /**
     * Rebinds all rows so they can show the new selection. It then returns the position in the
     * shown rows whose store number matches; indexOfFirst yields -1 when there is no match.
     */
    fun setSelectedStore(newSelectedStore: SelectedStore): Int {
        selectedStore = newSelectedStore
        notifyDataSetChanged()
        return storeItemList.indexOfFirst {
            it.storeNumber == selectedStore?.nearbyStore?.storeNumber
        }.orZero()
    }

    /**
     * Shows the filtered form of the incoming list, then stores the full list as the base for
     * later filters.
     */
    fun setStores(list: List<NearbyStoreViewData>): NewListInserted {
        val noItems = setFilteredList(list)
        storeItemListUnfiltered = list
        notifyDataSetChanged()
        return noItems
    }

    fun setSupportsFavoriteStores(value: Boolean) {
        supportsFavoriteStores = value
        notifyDataSetChanged()
    }

    private fun setFilteredList(list: List<NearbyStoreViewData>): NewListInserted {
        val newList = list.filter(filter)
        val didDataChangeDiffCallback = DiffUtil.calculateDiff(StoresListDiffCallback(storeItemList, newList))
        // The rows are swapped before dispatching, so the count and bindings already match the
        // notifications that DiffUtil sends.
        storeItemList = newList
        didDataChangeDiffCallback.dispatchUpdatesTo(this)

        val isEmpty = newList.isEmpty()
        val isNotEmpty = !isEmpty

        val selectedNearbyStore = selectedStore?.nearbyStore
        // This is true only when a store is selected, a shown row shares its id, and the selected
        // store is open for ordering. A selected store that is open but filtered out gives false.
        val isStoreAvailable = newList.firstOrNull { storeItem ->
            selectedNearbyStore != null && storeItem.id == (selectedNearbyStore.id)
        } != null && selectedNearbyStore?.isOpenForOrdering == true
        return NewListInserted(isEmpty, isNotEmpty, isStoreAvailable)
    }

    override fun getItemCount(): Int = storeItemList.size

    // A distinct view type per flag value keeps holders built with the other value from being reused.
    override fun getItemViewType(position: Int): Int = if (supportsFavoriteStores) 1 else 0

    override fun onItemClicked(position: Int) {
        // Skips NO_POSITION, which is reported for rows that are not bound to an adapter position,
        // and skips the case of an empty list.
        if (position != RecyclerView.NO_POSITION && storeItemList.isNotEmpty()) {
            storeSelectionListener.onStoreSelected(storeItemList[position])
        }
    }

    /**
     * Both branches inflate the same binding. isMop only picks the holder class, and each holder
     * receives the favourites flag as it stands at creation.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreItemViewHolder {
        if (isMop) {
            val binding = ItemStoreWithErrorBinding.inflate(inflater, parent, false)
            return MOPStoreItemViewHolder(binding, viewHolderClickListener, infoSelectionListener,
                    storeFavouriteListener, supportsFavoriteStores)
        } else {
            val binding = ItemStoreWithErrorBinding.inflate(inflater, parent, false)
            return StoreItemViewHolder(binding, viewHolderClickListener, infoSelectionListener,
                    storeFavouriteListener, supportsFavoriteStores)
        }
    }

    override fun onBindViewHolder(holder: StoreItemViewHolder, position: Int) {
        holder.bind(storeItemList[position])
    }

    /**
     * The id follows the position, so a row's id changes when it moves.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Identity is storeNumber, so a store that keeps its number but changes fields is treated as
     * changed, not as removed and inserted. Content is compared with equals on the whole item.
     */
    class StoresListDiffCallback(private val oldList: List<NearbyStoreViewData>,
                                 private val newList: List<NearbyStoreViewData>)
        : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean
                = oldList[oldItemPosition].storeNumber == newList[newItemPosition].storeNumber

        override fun getOldListSize(): Int
                = oldList.size

        override fun getNewListSize(): Int
                = newList.size

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean
                = oldList[oldItemPosition] == newList[newItemPosition]
    }
}
