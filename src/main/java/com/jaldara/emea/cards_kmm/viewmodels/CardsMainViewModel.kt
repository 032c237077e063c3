/*
 * Merges the loading flag and errors inherited from BaseViewModel into one BaseViewState stream,
 * exposed as KotlinLiveData; this class adds no state of its own.
 */
package com.jaldara.emea.cards_kmm.viewmodels

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import kotlinx.coroutines.flow.combine

class CardsMainViewModel(
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase
) : BaseViewModel(analyticsHelper, checkAppFeatureFlagConfigUseCase) {

    /**
     * combine emits nothing until both flows have emitted once, then builds a fresh state whenever
     * either flow changes.
     */
    override val viewState: KotlinLiveData<BaseViewState> =
        isLoading.combine(errors) { isLoading, mailbox ->
            BaseViewState(isLoading, mailbox)
        }.asKotlinLiveData()

}
