/*
 * Models an error-details load as in progress, loaded with details, or failed.
 */
package com.jaldara.emea.base_kmm.viewmodels

import com.jaldara.emea.base_kmm.data.api.errors.model.StarbucksErrorDetails

sealed class ErrorDetailsState {
    object Loading : ErrorDetailsState()
    data class Loaded(val details: StarbucksErrorDetails) : ErrorDetailsState()
    /**
     * throwable is null when the load returned no details without throwing.
     */
    data class Error(val throwable: Throwable?) : ErrorDetailsState()
}
