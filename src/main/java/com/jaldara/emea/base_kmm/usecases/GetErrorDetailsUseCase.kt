/*
 * Looks up error details for the given error links from app settings. For payment errors that
 * carry a store number, it fetches the store and fills in its name.
 */
package com.jaldara.emea.base_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.common.usecases.GetStoreByNumberUseCase
import com.jaldara.emea.base_kmm.data.api.errors.model.StarbucksErrorDetails
import com.jaldara.emea.base_kmm.data.api.errors.model.StarbucksErrorLinks
import com.jaldara.emea.base_kmm.data.settings.AppSettingsRepository

class GetErrorDetailsUseCase(
    private val appSettingsRepository: AppSettingsRepository,
    private val getStoreByNumberUseCase: GetStoreByNumberUseCase
) : UseCase<StarbucksErrorLinks?, StarbucksErrorDetails?> {

    override suspend operator fun invoke(param: StarbucksErrorLinks?): StarbucksErrorDetails? {
        val errorDetails = appSettingsRepository.getErrorDetails(param) ?: return null
        val storeNumber = (errorDetails as? StarbucksErrorDetails.PaymentErrorDetails)?.storeNumber
        if (storeNumber != null) {
            // The store number is passed as a string, with false as the second pair element; if no
            // store comes back, storeName is set to null.
            val store =
                getStoreByNumberUseCase(Pair(storeNumber.toString(), false))
            (errorDetails as StarbucksErrorDetails.PaymentErrorDetails).storeName = store?.name
        }
        return errorDetails
    }
}
