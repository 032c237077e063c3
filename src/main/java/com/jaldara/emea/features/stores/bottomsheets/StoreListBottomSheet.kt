/*
 * Hosts a vertical list of stores backed by a StoreAdapter, and sizes the sheet's collapsed peek
 * height from the number of stores loaded. Calls to set stores and the favourites flag are passed
 * through to the adapter.
 */
package com.jaldara.emea.features.stores.bottomsheets

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaldara.emea.R
import com.jaldara.emea.features.stores.listeners.StoreFavouriteListener
import com.jaldara.emea.features.stores.listeners.StoreInfoListener
import com.jaldara.emea.features.stores.listeners.StoreSelectionListener
import com.jaldara.emea.stores_kmm.data.vo.NearbyStoreViewData

open class StoreListBottomSheet(
        private val view: View,
        storeSelectionListener: StoreSelectionListener,
        storeInfoListener: StoreInfoListener,
        storeFavouriteListener: StoreFavouriteListener,
        isMop: Boolean
) : BaseBottomSheet(view) {

    open val storeAdapter: StoreAdapter = StoreAdapter(view.context, storeFavouriteListener,
            storeInfoListener, storeSelectionListener, isMop)

    init {
        initRecyclerView()
    }

    /**
     * The layout passed in must contain stores_list, because the adapter and a vertical
     * LinearLayoutManager are attached to it here.
     */
    private fun initRecyclerView() {
        val storeList = this.view.findViewById<RecyclerView>(R.id.stores_list)
        storeList.adapter = storeAdapter
        storeList.layoutManager = LinearLayoutManager(this.view.context)
    }

    open fun setStores(stores: List<NearbyStoreViewData>): NewListInserted {
        val newStoreList = storeAdapter.setStores(stores)
        // The peek shows at most two rows plus the header. For example, 5 stores with 72px rows
        // and a 40px header give 2*72+40 = 184px, and zero stores leave only the header height.
        bottomSheetBehavior.peekHeight = 2.coerceAtMost(stores.size) *
                this.view.context.resources.getDimension(R.dimen.height_store_item).toInt() +
                this.view.context.resources.getDimension(R.dimen.height_store_item_header).toInt()
        return newStoreList
    }

    fun setSupportsFavoriteStores(value: Boolean) {
        storeAdapter.setSupportsFavoriteStores(value)
    }


}
