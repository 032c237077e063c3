/*
 * Fetches the available store filters from the repository in a suspending call and returns
 * whatever list it gives, unchanged.
 */
package com.jaldara.emea.stores_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.vo.StoreFilter
import com.jaldara.emea.stores_kmm.data.repository.StoresRepository

class GetStoreFiltersUseCase(
    private val storesRepository: StoresRepository,
) : UseCase<Unit, List<StoreFilter>> {
    override suspend fun invoke(param: Unit): List<StoreFilter> {
        return storesRepository.getStoreFilters()
    }
}
