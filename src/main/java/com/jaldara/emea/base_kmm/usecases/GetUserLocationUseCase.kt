package com.jaldara.emea.base_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.base_kmm.utils.LocationRepository

class GetUserLocationUseCase(
    private val locationRepository: LocationRepository
) : UseCase<Unit?, LatLngDTO> {
    /**
     * One-shot read; param is ignored and may be null.
     */
    override suspend operator fun invoke(param: Unit?): LatLngDTO = locationRepository.getUserLocation()
}
