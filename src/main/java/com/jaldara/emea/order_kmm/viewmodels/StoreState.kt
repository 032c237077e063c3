/*
 * Store status for order review: Open carries nearby store data, while Closed and NotAvailable are
 * singletons.
 */
package com.jaldara.emea.order_kmm.viewmodels

import com.jaldara.emea.stores_kmm.data.vo.NearbyStoreViewData

sealed class StoreState {
    class Open(val store: NearbyStoreViewData) : StoreState()
    object Closed : StoreState()
    object NotAvailable : StoreState()
}
