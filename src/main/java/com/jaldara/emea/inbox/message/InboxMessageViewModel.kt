/*
 * Backs the inbox message screen with the shared base behaviour, and adds only a view state built
 * from the base class's loading and error streams.
 */
package com.jaldara.emea.inbox.message

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import kotlinx.coroutines.flow.combine

class InboxMessageViewModel (
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase
) : BaseViewModel(analyticsHelper, checkAppFeatureFlagConfigUseCase) {

    /**
     * Each new value from either stream emits a fresh BaseViewState, which pairs the latest
     * loading flag with the latest error.
     */
    override val viewState: KotlinLiveData<BaseViewState> =
        combine(isLoading, errors) { isLoading, error ->
            BaseViewState(isLoading, error)
        }.asKotlinLiveData()
}
