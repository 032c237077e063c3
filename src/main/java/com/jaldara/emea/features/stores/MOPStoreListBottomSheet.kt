/*
 * Adds the ordering extras to the shared store list bottom sheet: it is created with isMop set,
 * wires a confirm button to a callback, and sets the sheet's peek height after each list update.
 * showConfirmButton toggles that same button.
 */
package com.jaldara.emea.features.stores

import android.view.View
import android.widget.Button
import com.jaldara.emea.R
import com.jaldara.emea.features.stores.bottomsheets.NewListInserted
import com.jaldara.emea.features.stores.bottomsheets.StoreListBottomSheet
import com.jaldara.emea.features.stores.listeners.StoreFavouriteListener
import com.jaldara.emea.features.stores.listeners.StoreInfoListener
import com.jaldara.emea.features.stores.listeners.StoreSelectionListener
import com.jaldara.emea.stores_kmm.data.vo.NearbyStoreViewData
import com.jaldara.emea.utils.extensions.showIfOrInvisible

class MOPStoreListBottomSheet(
    view: View,
    storeSelectionListener: StoreSelectionListener,
    storeInfoListener: StoreInfoListener,
    storeFavouriteListener: StoreFavouriteListener,
    storeConfirmationListener: () -> Unit
) : StoreListBottomSheet(
    view,
    storeSelectionListener,
    storeInfoListener,
    storeFavouriteListener,
    isMop = true
) {

    /**
     * Keeps the constructor view so later calls can find the confirm button and read resources.
     */
    private val view = view

    init {
        // The layout must contain confirm_store, or this lookup returns null and the constructor
        // throws.
        view.findViewById<Button>(R.id.confirm_store).setOnClickListener {
            storeConfirmationListener.invoke()
        }
    }

    override fun setStores(stores: List<NearbyStoreViewData>): NewListInserted {
        val newListInserted = super.setStores(stores)
        storeAdapter.selectedStore?.let { selectedStore ->
            selectedStore.nearbyStore?.let { firstStore ->
                stores.indexOfFirst { it.storeNumber == firstStore.storeNumber }
            }
        }
        // Runs after the base class has taken the new stores, setting the peek height from the
        // store_list_height dimension on every update.
        bottomSheetBehavior.peekHeight =
            view.context.resources.getDimension(R.dimen.store_list_height).toInt()
        return newListInserted
    }

    fun showConfirmButton(show: Boolean) {
        // Looks the button up again on each call rather than caching it.
        val confirmView = view.findViewById<View>(R.id.confirm_store)
        confirmView.showIfOrInvisible { show }
    }
}
