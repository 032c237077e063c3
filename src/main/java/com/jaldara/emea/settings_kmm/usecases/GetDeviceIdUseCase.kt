/*
 * Returns the device ID the registration repository holds for the uuid fixed at construction.
 */
package com.jaldara.emea.settings_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.settings_kmm.data.DeviceRegistrationRepository

class GetDeviceIdUseCase(
    private val uuid: String,
    private val deviceRegistrationRepository: DeviceRegistrationRepository

) : UseCase<Unit?, String> {
    /**
     * The param is ignored, so null and Unit give the same result.
     */
    override suspend fun invoke(param: Unit?): String {
        return deviceRegistrationRepository.getDeviceId(uuid)
    }
}
