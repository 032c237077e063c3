/*
 * Passes a device action and card number, bundled in a Param, to the registration repository's
 * report call.
 */
package com.jaldara.emea.settings_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.settings_kmm.data.DeviceRegistrationRepository

class ReportDeviceActionUseCase(
    private val deviceRegistrationRepository: DeviceRegistrationRepository

) : UseCase<ReportDeviceActionUseCase.Param?, Unit?> {

    /**
     * A null param throws NullPointerException at the !! before the repository is reached.
     */
    override suspend fun invoke(param: Param?) {
        deviceRegistrationRepository.reportDeviceAction(
            action = param!!.action,
            cardNumber = param.cardNumber
        )
    }

    data class Param(
        val action: String,
        val cardNumber: String
    )
}
