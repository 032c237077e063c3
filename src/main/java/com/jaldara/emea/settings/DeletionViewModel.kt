/*
 * Exposes only the loading and error state from BaseViewModel, merged into one BaseViewState for
 * observers.
 */
package com.jaldara.emea.settings

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import kotlinx.coroutines.flow.combine

class DeletionViewModel(
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase
) : BaseViewModel(analyticsHelper, checkAppFeatureFlagConfigUseCase) {

    /**
     * combine emits only after both isLoading() and getErrors() have emitted once, then emits
     * again whenever either one changes.
     */
    override val viewState: KotlinLiveData<BaseViewState> =
        combine(
            isLoading(),
            getErrors()
        ) { isLoading, errors ->
            BaseViewState(isLoading, errors)
        }.asKotlinLiveData()
}
