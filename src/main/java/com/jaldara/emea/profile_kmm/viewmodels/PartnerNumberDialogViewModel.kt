/*
 * Submits a partner number and organisation id from a dialog and reports the use case's Boolean
 * result to observers once. The result goes into a state flow that clears itself as it is
 * observed. Loading and errors from the base class are merged into viewState.
 */
package com.jaldara.emea.profile_kmm.viewmodels

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseDialogViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.profile_kmm.usecases.SetPartnerNumberUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach

class PartnerNumberDialogViewModel(
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase,
    private val setPartnerNumberUseCase: SetPartnerNumberUseCase
) : BaseDialogViewModel(analyticsHelper, checkAppFeatureFlagConfigUseCase) {

    override val viewState: KotlinLiveData<BaseViewState> = combine(isLoading(), getErrors()) { loading, mailbox ->
        BaseViewState(loading, mailbox)
    }.asKotlinLiveData()

    /**
     * Null means no result is waiting. Because each result is cleared after delivery, two equal
     * results in a row are both seen.
     */
    private val _partnerNumberValidated = MutableStateFlow<Boolean?>(null)

    // Each result is delivered once, then the state is cleared
    fun getPartnerNumberValidated() = _partnerNumberValidated.onEach { _partnerNumberValidated.value = null }.asKotlinLiveData()

    fun setPartnerNumber(partnerNumber: String, organisationId: String) {
        launchWithProgress {
            _partnerNumberValidated.value = setPartnerNumberUseCase.invoke(SetPartnerNumberUseCase.Param(partnerNumber, organisationId))
        }
    }
}
