/*
 * Callback receiving the store whose info button was clicked.
 */
package com.jaldara.emea.features.stores.listeners

import com.jaldara.emea.stores_kmm.data.vo.NearbyStoreViewData

fun interface StoreInfoListener {
    fun onInfoButtonClick(store: NearbyStoreViewData)
}
