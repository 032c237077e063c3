/*
 * Passes the given filter strings to the repository through a suspending use case; an empty list
 * is forwarded as is.
 */
package com.jaldara.emea.stores_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.stores_kmm.data.repository.StoresRepository

class SetStoreFiltersUseCase internal constructor(
    private val storesRepository: StoresRepository
) : UseCase<List<String>, Unit> {
    override suspend fun invoke(param: List<String>) {
        storesRepository.setStoreFilter(param)
    }
}
