/*
 * Backs a dialog for editing the user's birthday and showing their partner-number status. At
 * creation it reads the user once to fill the birthday, and saving pushes a one-shot signal
 * through updateAddress. Private MutableStateFlows hold results from the use cases and are exposed
 * as KotlinLiveData. Partner-number state is read from the user stream only while the
 * PARTNER_DISCOUNT flag is on; otherwise DISABLED is reported.
 */
package com.jaldara.emea.profile_kmm.viewmodels

import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseDialogViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.common.coremodels.User
import com.jaldara.emea.base_kmm.common.coremodels.UserBirthday
import com.jaldara.emea.base_kmm.common.usecases.GetUserUseCase
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.base_kmm.usecases.FeatureFlags
import com.jaldara.emea.profile_kmm.usecases.GetUserStreamUseCase
import com.jaldara.emea.profile_kmm.usecases.UpdateBirthdayUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

class AddressDialogViewModel(
    private val updateUserUseCase: UpdateBirthdayUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val getUserStreamUseCase: GetUserStreamUseCase,
    marketConfiguration: MarketConfiguration,
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase
) : BaseDialogViewModel(
    analyticsHelper = analyticsHelper,
    checkAppFeatureFlagConfigUseCase = checkAppFeatureFlagConfigUseCase
) {
    /**
     * Builds a new BaseViewState whenever either the loading flag or the error source emits.
     */
    override val viewState = isLoading()
        .combine(getErrors()) { isLoading, mailBox ->
            BaseViewState(isLoading, mailBox)
        }
        .asKotlinLiveData()

    private val _userBirthday = MutableStateFlow<UserBirthday?>(null)
    /**
     * onEach clears the value as each birthday passes, so a given birthday is delivered once.
     * There is no filterNotNull here, so observers may also receive the following null.
     */
    val userBirthday =
        _userBirthday.onEach { _userBirthday.value = null }.asKotlinLiveData()

    private val _updateAddress = MutableStateFlow<Unit?>(null)
    /**
     * Each read of this getter builds a fresh flow chain. filterNotNull plus the reset turn the
     * Unit set after a save into a one-shot event.
     */
    val updateAddress
        get() = _updateAddress.onEach { _updateAddress.value = null }.filterNotNull()
            .asKotlinLiveData()

    /**
     * Whenever the flag flow emits true, this starts a collection of the user stream that fills
     * _partnerNumberState.
     */
    private val partnerDiscountFeature: KotlinLiveData<Boolean> = checkFeatureFlow(FeatureFlags.PARTNER_DISCOUNT)
        .onEach {
            if (it) {
                checkPartnerNumberState()
            }
        }
        .catchError()
        .stateIn(kmmViewModelScope, SharingStarted.WhileSubscribed(), false)
        .asKotlinLiveData()

    private val _partnerNumberState = MutableStateFlow<User.PartnerNumberState?>(null)
    /**
     * With the flag on and no state known yet, this triggers a check and passes null until the
     * collector sets a value. With the flag off, it emits DISABLED whatever the stored state is.
     */
    val partnerNumberState
        get() = _partnerNumberState
            .combine(checkFeatureFlow(FeatureFlags.PARTNER_DISCOUNT)) { state, isFeatureFlagActive ->
                if (isFeatureFlagActive) {
                    if (state == null) {
                        checkPartnerNumberState()
                    }
                    state
                } else {
                    User.PartnerNumberState.DISABLED
                }
            }
            .catchError()
            .stateIn(
                kmmViewModelScope,
                SharingStarted.WhileSubscribed(),
                null
            )
            .asKotlinLiveData()

    // True only when the state moves from NOT_SET to SET
    val partnerNumberWasAdded: KotlinLiveData<Boolean>
        get() {
            // Each getter call has its own history. For example, NOT_SET then SET gives false,
            // true, while SET then SET gives false, false.
            var previousPartnerState: User.PartnerNumberState? = null
            return _partnerNumberState
                .filterNotNull()
                .map { state ->
                    val oldState = previousPartnerState == User.PartnerNumberState.NOT_SET
                    val newGoodState = state == User.PartnerNumberState.SET
                    previousPartnerState = state
                    oldState && newGoodState
                }.asKotlinLiveData()
        }

    /**
     * Upstream work of the user stream runs on Dispatchers.Default.
     */
    val userProfile = getUserStreamUseCase(Unit)
        .flowOn(Dispatchers.Default)
        .asKotlinLiveData()

    init {
        getUserBirthday()
    }

    fun updateUserBirthday(birthDay: Int, birthMonth: Int): Job =
        launchWithProgress(onError = { it }) {
            val userBirthday = UserBirthday(birthDay, birthMonth)
            updateUserUseCase(userBirthday)
            // Reached only if the update call returns without throwing.
            _updateAddress.value = Unit
        }

    private fun checkPartnerNumberState() {
        launch {
            getUserStreamUseCase(Unit)
                .map {
                    // A null user counts as NOT_SET, so the UI always gets a concrete state.
                    it?.partnerNumberState ?: User.PartnerNumberState.NOT_SET
                }
                .collect {
                    _partnerNumberState.value = it
                }
        }
    }

    private fun getUserBirthday() {
        launch {
            val user = getUserUseCase(Unit)
            // A single read, so a null user leaves the birthday null.
            _userBirthday.value = user?.birthday
        }

    }
}
