/*
 * Callback receiving the store whose favourite button was clicked.
 */
package com.jaldara.emea.features.stores.listeners

import com.jaldara.emea.stores_kmm.data.vo.NearbyStoreViewData

fun interface StoreFavouriteListener {
    fun onFavouriteButtonClick(store: NearbyStoreViewData)
}
