/*
 * Passes on the repository's selected-store StateFlow unchanged; a StateFlow always has a current
 * value, so callers can read value directly or collect updates.
 */
package com.jaldara.emea.stores_kmm.usecases

import com.jaldara.emea.base_kmm.common.SynchronousUseCase
import com.jaldara.emea.stores_kmm.data.repository.StoresRepository
import com.jaldara.emea.stores_kmm.data.vo.SelectedStore
import kotlinx.coroutines.flow.StateFlow

class GetSelectedStoreUseCase(
    private val storesRepository: StoresRepository,
) : SynchronousUseCase<Unit, StateFlow<SelectedStore>> {
    override fun invoke(param: Unit): StateFlow<SelectedStore> {
        return storesRepository.selectedStore
    }
}
