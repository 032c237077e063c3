/*
 * Gives the receipt screen a view state built only from the base class's loading and error
 * streams. It loads no data of its own, because the fragment renders everything from its argument.
 */
package com.jaldara.emea.features.profile.history.receipt

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import kotlinx.coroutines.flow.combine

class ReceiptViewModel(
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase
) : BaseViewModel(analyticsHelper, checkAppFeatureFlagConfigUseCase) {

    /**
     * combine waits until both streams have emitted once, then emits a fresh state every time
     * either stream changes.
     */
    override val viewState: KotlinLiveData<BaseViewState> =
        combine(
            isLoading(),
            getErrors()
        ) { loading, errors ->
            BaseViewState(
                loading = loading,
                error = errors
            )
        }.asKotlinLiveData()
}
