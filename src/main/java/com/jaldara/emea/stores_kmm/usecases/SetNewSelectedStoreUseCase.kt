/*
 * Hands a caller-built selection to the repository unchanged; unlike the refresh use case, it
 * checks neither state nor ordering.
 */
package com.jaldara.emea.stores_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.stores_kmm.data.repository.StoresRepository
import com.jaldara.emea.stores_kmm.data.vo.SelectedStore

class SetNewSelectedStoreUseCase internal constructor(
    private val storesRepository: StoresRepository
) : UseCase<SelectedStore, Unit> {
    override suspend fun invoke(param: SelectedStore) {
        storesRepository.selectStore(param)
    }
}
