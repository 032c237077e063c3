/*
 * Keeps store filter lists in a HashMap keyed by string. get returns null for a key that was never
 * set or has been evicted, and set replaces any earlier list for that key.
 */
package com.jaldara.emea.stores_kmm.data.repository

import com.jaldara.emea.base_kmm.data.vo.StoreFilter
import com.jaldara.emea.base_kmm.utils.Cache

internal class StoreFiltersMemoryCache : Cache<String, List<StoreFilter>> {
    private val storeFilters = HashMap<String, List<StoreFilter>>()

    override suspend fun get(key: String): List<StoreFilter>? = storeFilters[key]

    override suspend fun set(key: String, value: List<StoreFilter>) {
        storeFilters[key] = value
    }

    override suspend fun evict(key: String) {
        storeFilters.remove(key)
    }
}
