/*
 * Base for dialog view models: it forwards its dependencies to BaseViewModel and re-declares
 * viewState as abstract, typed as KotlinLiveData<BaseViewState>, so each subclass must supply it.
 */
package com.jaldara.emea.base_kmm.common

import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase

abstract class BaseDialogViewModel(
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase
) : BaseViewModel(analyticsHelper, checkAppFeatureFlagConfigUseCase) {
    abstract override val viewState: KotlinLiveData<BaseViewState>
}
