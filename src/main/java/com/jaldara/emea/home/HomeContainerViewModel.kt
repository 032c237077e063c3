/*
 * Exposes the screen state by merging the base view model's loading and error streams into one
 * BaseViewState, observable as KotlinLiveData.
 */
package com.jaldara.emea.home

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import kotlinx.coroutines.flow.combine

class HomeContainerViewModel(
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase
): BaseViewModel(analyticsHelper, checkAppFeatureFlagConfigUseCase) {
    /**
     * combine emits only after both streams have emitted once, then again whenever either one
     * changes.
     */
    override val viewState: KotlinLiveData<BaseViewState> = asKotlinLiveData(
        combine(
            isLoading(),
            getErrors(),
        ) { loading, mailbox ->
            BaseViewState(loading = loading, error = mailbox)
        }
    )
}
