/*
 * Exposes settings-screen data as LiveData, drawn from user, inbox-preference, onboarding and
 * feature-flag use cases. Most values stream from flows. The inbox preference is read once during
 * construction, and the onboarding flag is fetched once in a coroutine started there. The full
 * name arrives only after loadUserFullName is called.
 */
package com.jaldara.emea.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.base_kmm.usecases.FeatureFlags
import com.jaldara.emea.order_kmm.usecases.IsMOPOnboardingAvailableUseCase
import com.jaldara.emea.profile_kmm.usecases.GetUserStreamUseCase
import com.jaldara.emea.settings.usecases.GetInboxPreferencesUseCase
import com.jaldara.emea.settings.usecases.SaveInboxPreferencesUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class SettingsViewModel(
    private val getUserStreamUseCase: GetUserStreamUseCase,
    private val saveInboxPreferencesUseCase: SaveInboxPreferencesUseCase,
    private val getInboxPreferenceUseCase: GetInboxPreferencesUseCase,
    private val isMOPOnboardingAvailableUseCase: IsMOPOnboardingAvailableUseCase,
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase
) : BaseViewModel(analyticsHelper, checkAppFeatureFlagConfigUseCase) {

    /**
     * Emits only after both the loading and error flows have produced a value, then re-emits on
     * each change of either.
     */
    override val viewState: KotlinLiveData<BaseViewState> = combine(
        isLoading(),
        getErrors()
    ) { loading, error ->
        BaseViewState(
            loading, error
        )
    }.asKotlinLiveData()

    private val _inboxPreference = MutableLiveData<Boolean>()

    private val _mopOnboarding = MutableStateFlow<Boolean?>(null)
    /**
     * Holds back the initial null, so observers receive nothing until the coroutine in init stores
     * the use case's answer.
     */
    val mopOnboarding = _mopOnboarding.filterNotNull().asKotlinLiveData()

    val userEmail: LiveData<String> = getUserStreamUseCase(Unit).map {
        // A null user maps to an empty string rather than leaving the LiveData unset.
        it?.email ?: ""
    }.flowOn(Dispatchers.Default).asLiveData()

    private val _userFullName = MutableLiveData<String>()
    val userFullName: LiveData<String> = _userFullName

    /**
     * True when either flag is on; for example, MOP_Card false and SVCSupport true gives true.
     */
    val paymentMethodsEnabled = combine(
        checkAppFeatureFlagConfigUseCase(FeatureFlags.MOP_Card),
        checkAppFeatureFlagConfigUseCase(FeatureFlags.SVCSupport)
    ) { mop, svc ->
        mop || svc
    }.asKotlinLiveData()

    /**
     * Runs after the field initializers above it, which must stay before this block so that
     * _inboxPreference exists when assigned.
     */
    init {
        _inboxPreference.value = getInboxPreferenceUseCase(Unit)
        launch {
            _mopOnboarding.value = isMOPOnboardingAvailableUseCase(Unit)
        }
    }

    fun getInboxPreference(): LiveData<Boolean> {
        return _inboxPreference
    }

    fun loadUserFullName() {
        launch {
            val user = getUserStreamUseCase(Unit).first()
            // Takes only the first user value; postValue allows the launched coroutine to set it
            // from any thread.
            _userFullName.postValue(user?.fullName ?: "")
        }
    }

    fun saveInboxPreferences(enabled: Boolean) {
        launch {
            // Only persists the value; _inboxPreference keeps what init read.
            saveInboxPreferencesUseCase(enabled)
        }
    }
}
