/*
 * Gives callers a Flow of user locations synchronously, unlike GetUserLocationUseCase, which
 * suspends for a single reading.
 */
package com.jaldara.emea.base_kmm.usecases

import com.jaldara.emea.base_kmm.common.SynchronousUseCase
import com.jaldara.emea.base_kmm.data.vo.LatLngDTO
import com.jaldara.emea.base_kmm.utils.LocationRepository
import kotlinx.coroutines.flow.Flow

class GetUserLocationFlowUseCase(
    private val locationRepository: LocationRepository
) : SynchronousUseCase<Unit, Flow<LatLngDTO>> {
    /**
     * Hands back the repository stream itself.
     */
    override fun invoke(param: Unit): Flow<LatLngDTO> = locationRepository.currentUserLocationStream
}
