/*
 * Exposes the repository's selected store filters as a StateFlow of strings; a StateFlow always
 * holds a current value, so collectors get one at once.
 */
package com.jaldara.emea.stores_kmm.usecases

import com.jaldara.emea.base_kmm.common.SynchronousUseCase
import com.jaldara.emea.stores_kmm.data.repository.StoresRepository
import kotlinx.coroutines.flow.StateFlow

class GetSelectedStoreFiltersUseCase(
    private val storesRepository: StoresRepository,
) : SynchronousUseCase<Unit, StateFlow<List<String>>> {
    override fun invoke(param: Unit): StateFlow<List<String>> {
        return storesRepository.selectedStoreFilters
    }
}
