/*
 * Clears the repository's store filter in a single synchronous call that takes no input and
 * returns nothing.
 */
package com.jaldara.emea.stores_kmm.usecases

import com.jaldara.emea.base_kmm.common.SynchronousUseCase
import com.jaldara.emea.stores_kmm.data.repository.StoresRepository

class ClearStoreFiltersUseCase(
    private val storesRepository: StoresRepository,
) : SynchronousUseCase<Unit, Unit> {
    override fun invoke(param: Unit) {
        storesRepository.clearStoreFilter()
    }
}
