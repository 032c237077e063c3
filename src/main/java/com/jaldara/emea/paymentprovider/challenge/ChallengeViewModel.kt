/*
 * Builds the view state for a challenge screen by combining the inherited loading and error flows
 * into one BaseViewState, exposed as KotlinLiveData.
 */
package com.jaldara.emea.paymentprovider.challenge

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import kotlinx.coroutines.flow.combine

class ChallengeViewModel(
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase
): BaseViewModel(analyticsHelper, checkAppFeatureFlagConfigUseCase) {

    override val viewState: KotlinLiveData<BaseViewState>
            = combine(isLoading(), getErrors()) {
        isLoading, errors -> BaseViewState(isLoading, errors)
    }.asKotlinLiveData()
}
