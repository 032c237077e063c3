/*
 * Exposes a view state that merges the base view model's loading and error flows into one
 * BaseViewState, adding no data of its own.
 */
package com.jaldara.emea.settings

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import kotlinx.coroutines.flow.combine

class ReturnableCupDetailsViewModel(
        analyticsHelper: AnalyticsHelper,
        checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase
) : BaseViewModel(analyticsHelper,checkAppFeatureFlagConfigUseCase) {

    /**
     * combine emits a new BaseViewState whenever either flow emits, once both have emitted at
     * least once; the lambda's first parameter, mailbox, carries the isLoading() value.
     */
    override val viewState: KotlinLiveData<BaseViewState> = asKotlinLiveData(combine(
            isLoading(),
            getErrors()
    ) { mailbox, errors ->
        BaseViewState(mailbox, errors)
    })

}
