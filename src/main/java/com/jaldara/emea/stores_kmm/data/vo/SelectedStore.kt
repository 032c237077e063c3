/*
 * Pairs a store with its selection state, and confirmedStore returns it only when the state is
 * CONFIRMED.
 */
package com.jaldara.emea.stores_kmm.data.vo

import com.jaldara.emea.base_kmm.data.vo.NearbyStore

data class SelectedStore(val state: StoreSelectionState, val nearbyStore: NearbyStore?) {

    val confirmedStore get() = nearbyStore?.takeIf { state == StoreSelectionState.CONFIRMED }

}
