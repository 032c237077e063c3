/*
 * Looks up a single store through the repository by unpacking the Pair, passing its String as the
 * first argument to getStore and its Boolean as the second.
 */
package com.jaldara.emea.stores_kmm.usecases

import com.jaldara.emea.base_kmm.common.usecases.GetStoreByNumberUseCase
import com.jaldara.emea.base_kmm.data.vo.NearbyStore
import com.jaldara.emea.stores_kmm.data.repository.StoresRepository

class GetStoreByNumberUseCaseImpl(
    private val storesRepository: StoresRepository,
) : GetStoreByNumberUseCase {
    override suspend fun invoke(param: Pair<String, Boolean>): NearbyStore {
        return storesRepository.getStore(param.first, param.second)
    }
}
