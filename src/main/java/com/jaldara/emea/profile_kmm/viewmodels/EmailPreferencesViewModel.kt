/*
 * Loads the user's email preferences when the view model is created and saves edited ones on
 * request. Each result is published through its own state flow. Loaded preferences are cleared as
 * soon as they are observed. Save outcomes stay until the next save starts. Loading and error
 * state from the base class are merged into viewState.
 */
package com.jaldara.emea.profile_kmm.viewmodels

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.data.domain.EmailPreferences
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.profile_kmm.usecases.GetEmailPreferencesUseCase
import com.jaldara.emea.profile_kmm.usecases.UpdateEmailPreferencesUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach

class EmailPreferencesViewModel(
    private val updateEmailPreferencesUseCase: UpdateEmailPreferencesUseCase,
    getEmailPreferencesUseCase: GetEmailPreferencesUseCase,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase,
    analyticsHelper: AnalyticsHelper
) : BaseViewModel(analyticsHelper, checkAppFeatureFlagConfigUseCase) {

    /**
     * Emits a new BaseViewState whenever loading or errors change, once both sources have produced
     * a first value.
     */
    override val viewState: KotlinLiveData<BaseViewState> = combine(isLoading(), getErrors()) { loading, mailbox ->
        BaseViewState(loading, mailbox)
    }.asKotlinLiveData()

    /**
     * Null means no save has finished yet. It is reset only when a new save starts, so a new
     * observer receives the last outcome again.
     */
    private val _userEmailPreferencesSaved = MutableStateFlow<EmailPreferencesState?>(null)
    private val _userEmailPreferences = MutableStateFlow<EmailPreferences?>(null)

    // Each value is delivered once, then the state is cleared
    val userEmailPreferences: KotlinLiveData<EmailPreferences> = _userEmailPreferences.onEach {  _userEmailPreferences.value = null }.filterNotNull().asKotlinLiveData()

    init {
        launch {
            // Started with launch rather than launchWithProgress, as the save is, and runs once
            // per view model instance.
            _userEmailPreferences.value = getEmailPreferencesUseCase.invoke(Unit)
        }
    }

    /**
     * filterNotNull hides the null written at the start of each save, so observers get only
     * outcomes.
     */
    fun getUserEmailPreferencesSaved(): KotlinLiveData<EmailPreferencesState> = _userEmailPreferencesSaved.filterNotNull().asKotlinLiveData()

    fun updateEmailPreferences(emailPreferences: EmailPreferences) {
        launchWithProgress {
            // A StateFlow ignores a value equal to its current one. Clearing it first lets two
            // saves with the same outcome both be delivered.
            _userEmailPreferencesSaved.value = null
            // A true result from the update use case maps to NeedVerification, and false maps to
            // Success.
            _userEmailPreferencesSaved.value = if (updateEmailPreferencesUseCase.invoke(emailPreferences)) {
                EmailPreferencesState.NeedVerification
            } else {
                EmailPreferencesState.Success
            }
        }
    }
}
