/*
 * Passes a map coordinate straight to the stores repository as a suspending use case that returns
 * nothing.
 */
package com.jaldara.emea.stores_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.stores_kmm.data.repository.StoresRepository

class SetMapLocationUseCase internal constructor(
    private val storesRepository: StoresRepository
) : UseCase<LatLngDTO, Unit> {
    override suspend fun invoke(param: LatLngDTO) {
        storesRepository.setMapLocation(param)
    }
}
