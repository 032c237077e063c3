/*
 * Exposes the screen's view state by pairing the loading flag from isLoading() with errors;
 * combine emits nothing until both have produced a value, then builds a fresh BaseViewState on
 * each later change and publishes it as KotlinLiveData.
 */
package com.jaldara.emea.settings.webview

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import kotlinx.coroutines.flow.combine

class WebViewModel(
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase,
) : BaseViewModel(analyticsHelper, checkAppFeatureFlagConfigUseCase) {

    override val viewState: KotlinLiveData<BaseViewState> =
        combine(
            isLoading(),
            errors
        ) { isLoading, mailbox ->
            BaseViewState(isLoading, mailbox)
        }.asKotlinLiveData()
}
