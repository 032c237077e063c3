/*
 * Gives the success screen a plain view state with no actions of its own, built only from the
 * loading flag and errors held by BaseViewModel.
 */
package com.jaldara.emea.account.forgotpassword.success

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import kotlinx.coroutines.flow.combine

class ForgotPasswordSuccessViewModel(analyticsHelper: AnalyticsHelper, checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase) :
    BaseViewModel(analyticsHelper, checkAppFeatureFlagConfigUseCase) {

    /**
     * combine emits a new BaseViewState whenever isLoading or errors emits, once both have emitted
     * at least once.
     */
    override val viewState: KotlinLiveData<BaseViewState> = asKotlinLiveData(
        combine(isLoading, errors) { loading, errors ->
            BaseViewState(loading, errors)
        }
    )
}
