/*
 * Callback receiving the selected store as its nearby-store view data.
 */
package com.jaldara.emea.features.stores.listeners

import com.jaldara.emea.stores_kmm.data.vo.NearbyStoreViewData

fun interface StoreSelectionListener {
    fun onStoreSelected(store: NearbyStoreViewData)
}
