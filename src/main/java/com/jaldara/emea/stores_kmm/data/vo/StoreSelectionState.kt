/*
 * Lists the three selection stages a store can be in, which SelectedStore.confirmedStore reads.
 */
package com.jaldara.emea.stores_kmm.data.vo

enum class StoreSelectionState {
    SELECTED, CONFIRMED, NONE
}
