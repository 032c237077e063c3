/*
 * Fetches error details for a set of links and publishes the result as an ErrorDetailsState that
 * starts at Loading. loadErrorDetails runs the use case through launchWithProgress. A non-null
 * result becomes Loaded, while a null result or a thrown error becomes Error. viewState is a
 * separate stream built from the base class's loading and error flows.
 */
package com.jaldara.emea.base_kmm.viewmodels

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.data.api.errors.model.StarbucksErrorLinks
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.base_kmm.usecases.GetErrorDetailsUseCase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class ErrorDetailsViewModel(
    private val getErrorDetailsUseCase: GetErrorDetailsUseCase,
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase
) : BaseViewModel(analyticsHelper, checkAppFeatureFlagConfigUseCase) {

    /**
     * combine emits a new BaseViewState each time either flow emits, once both have produced a
     * value.
     */
    override val viewState: KotlinLiveData<BaseViewState> = combine(isLoading(), getErrors()) { isLoading, errors ->
        BaseViewState(isLoading, errors)
    }.asKotlinLiveData()

    private val _errorDetailsState = MutableStateFlow<ErrorDetailsState>(ErrorDetailsState.Loading)
    val errorDetails = _errorDetailsState.asKotlinLiveData()

    fun loadErrorDetails(links: StarbucksErrorLinks) {
        // errorCall stores the failure in the state and then returns the same throwable to
        // launchWithProgress.
        launchWithProgress(errorCall = {
            _errorDetailsState.value = ErrorDetailsState.Error(it)
            it
        }, remoteCall = {
            val details = getErrorDetailsUseCase.invoke(links)
            _errorDetailsState.value = details?.let {
                // A null result falls through to Error(null), so it reaches observers the same way
                // a failure does.
                ErrorDetailsState.Loaded(details = it)
            } ?: ErrorDetailsState.Error(null)
        })
    }
}
