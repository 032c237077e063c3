package com.jaldara.emea.cards_kmm.viewmodels

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseDialogViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.cards_kmm.usecases.RefreshCardBalanceUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

open class BaseRefreshCardBalanceViewModel constructor(
    private val refreshCardBalanceUseCase: RefreshCardBalanceUseCase,
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase
) : BaseDialogViewModel(analyticsHelper, checkAppFeatureFlagConfigUseCase) {

    /**
     * combine emits only after both isLoading() and getErrors() have produced a value.
     */
    override val viewState: KotlinLiveData<BaseViewState> =
        combine(isLoading(), getErrors(), ::BaseViewState).asKotlinLiveData()

    /**
     * Null means no refresh has run yet. It is filtered out of refreshCardBalanceState.
     */
    private val _refreshCardBalanceState = MutableStateFlow<RefreshCardState?>(null)

    // A new live data is built on every access
    val refreshCardBalanceState: KotlinLiveData<RefreshCardState>
        get() = _refreshCardBalanceState.filterNotNull().asKotlinLiveData()

    fun refreshCardBalance(cardId: String) {
        launch(
            errorCall = {
                _refreshCardBalanceState.value = RefreshCardState.RefreshCardFailure(it)
                it
            }
        ) {
            // Set inside the launched block, so Started appears only once the coroutine runs. A
            // failure from the use case replaces it with RefreshCardFailure, and errorCall then
            // returns the same throwable.
            _refreshCardBalanceState.value = RefreshCardState.RefreshCardStarted
            val cardDto = refreshCardBalanceUseCase(cardId)
            _refreshCardBalanceState.value = RefreshCardState.RefreshCardSuccess(cardDto)
        }
    }
}
