/*
 * Predicate that matches any store with the same store number as the one given.
 */
package com.jaldara.emea.stores_kmm.data.repository

import com.jaldara.emea.base_kmm.data.vo.NearbyStore

internal class StoreNumberPredicate(private val store: NearbyStore) : (NearbyStore) -> Boolean {
    override fun invoke(other: NearbyStore): Boolean {
        return other.storeNumber == store.storeNumber
    }
}
