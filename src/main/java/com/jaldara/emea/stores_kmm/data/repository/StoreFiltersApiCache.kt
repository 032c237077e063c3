/*
 * Cache adapter whose reads go straight to the stores API service and map each result to a domain
 * model; set and evict do nothing, so no value is kept here.
 */
package com.jaldara.emea.stores_kmm.data.repository

import com.jaldara.emea.base_kmm.data.vo.StoreFilter
import com.jaldara.emea.base_kmm.utils.Cache

internal class StoreFiltersApiCache(private val repository: StoresRepositoryImpl) :
    Cache<String, List<StoreFilter>> {
    override suspend fun get(key: String) =
        repository.storesApiService.getStoreFilters(key).map { it.toDomainModel() }

    override suspend fun set(key: String, value: List<StoreFilter>) = Unit

    override suspend fun evict(key: String) = Unit
}
