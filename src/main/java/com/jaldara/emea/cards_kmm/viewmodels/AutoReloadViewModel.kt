/*
 * Drives a card's auto-reload settings screen. It tracks whether auto-reload is on, the chosen
 * reload and trigger amounts, and the chosen payment method, then submits them as a profile.
 * Turning the switch on fetches payment methods through the inherited getPaymentMethods, and the
 * result is pushed through autoReloadState. processPaymentMethods turns a method list into a
 * selection state, preselecting the card's current method. setAutoReload either forwards a
 * challenge through _requiredAction or publishes an _autoReloadResult, and isPaymentFormChanged
 * compares the current choices with the init* baseline.
 */
package com.jaldara.emea.cards_kmm.viewmodels

import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.CardTransformationHelper
import com.jaldara.emea.base_kmm.common.UATagTracker
import com.jaldara.emea.base_kmm.common.usecases.FetchPaymentMethodsUseCase
import com.jaldara.emea.base_kmm.common.usecases.GetPaymentMethodsUseCase
import com.jaldara.emea.base_kmm.data.model.PaymentMethodModel
import com.jaldara.emea.base_kmm.data.vo.AutoReloadProfileDTO
import com.jaldara.emea.base_kmm.data.vo.AutoReloadResult
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.base_kmm.data.vo.CardBalanceDTO
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.base_kmm.utils.orFalse
import com.jaldara.emea.cards_kmm.usecases.AutoReloadConfirmChallengeUseCase
import com.jaldara.emea.cards_kmm.usecases.AutoReloadPutSessionIdUseCase
import com.jaldara.emea.cards_kmm.usecases.AutoReloadUseCase
import com.jaldara.emea.cards_kmm.usecases.AutoReloadUseCaseParam
import com.jaldara.emea.cards_kmm.usecases.RefreshCardBalanceUseCase
import com.jaldara.emea.cards_kmm.usecases.ReloadConfirmChallengeUseCase
import com.jaldara.emea.cards_kmm.usecases.ReloadPutSessionIdUseCase
import com.jaldara.emea.cards_kmm.usecases.ReloadUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

class AutoReloadViewModel(private val marketConfiguration: MarketConfiguration,
                          refreshCardBalanceUseCase: RefreshCardBalanceUseCase,
                          getPaymentMethodsUseCase: GetPaymentMethodsUseCase,
                          fetchPaymentMethodsUseCase: FetchPaymentMethodsUseCase,
                          private val autoReloadUseCase: AutoReloadUseCase,
                          cardTransformationHelper: CardTransformationHelper,
                          private val uaTagTracker: UATagTracker,
                          reloadUseCase: ReloadUseCase,
                          reloadPutSessionIdUseCase: ReloadPutSessionIdUseCase,
                          reloadConfirmChallengeUseCase: ReloadConfirmChallengeUseCase,
                          autoReloadPutSessionIdUseCase: AutoReloadPutSessionIdUseCase,
                          autoReloadConfirmChallengeUseCase: AutoReloadConfirmChallengeUseCase,
                          analyticsHelper: AnalyticsHelper,
                          checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase) :
    BasePaymentMethodsViewModel(
        getPaymentMethodsUseCase,
        fetchPaymentMethodsUseCase,
        cardTransformationHelper,
        refreshCardBalanceUseCase,
        reloadUseCase,
        reloadPutSessionIdUseCase,
        reloadConfirmChallengeUseCase,
        autoReloadPutSessionIdUseCase,
        autoReloadConfirmChallengeUseCase,
        analyticsHelper,
        checkAppFeatureFlagConfigUseCase
    ) {
    // Current user choices, compared against the init* baseline. The amounts stay 0.0 until
    // updateAutoReloadAmount or updateTriggerAmount is called.
    private var _selectedAutoReloadState = false
    private var _selectedReloadAmount = 0.0
    private var _selectedTriggerAmount = 0.0

    // Baseline for change detection. Only initAutoReloadState is assigned here (in init), so the
    // other three keep their defaults unless a caller sets them.
    var initAutoReloadState = false
    var initReloadAmount = 0.0
    var initTriggerAmount = 0.0
    var initPaymentMethodName = ""

    // Starts as null, and filterNotNull keeps that null from reaching observers, so nothing is
    // emitted until toggleAutoReload sets a state.
    private val _autoReloadState = MutableStateFlow<AutoReloadConfigState?>(null)
    val autoReloadState =
        _autoReloadState.filterNotNull().asKotlinLiveData()

    // Preselects the card's current auto-reload payment method, falling back to the first one
    override suspend fun processPaymentMethods(methods: List<PaymentMethodModel>): PaymentMethodsState {
        _paymentMethodModels = methods
        // Cleared so that a selection from an earlier list is never carried over.
        _selectedPaymentMethodModel = null
        if (!methods.isNullOrEmpty()) {
            // Matching happens only when the card has auto-reload enabled, and the first method
            // whose id equals the card's paymentMethodId is taken.
            _card?.let {
                if (it.autoReloadEnabled().orFalse()) {
                    for (model in methods) {
                        if (model.paymentMethodId == _card?.paymentMethodId) {
                            _selectedPaymentMethodModel = model
                            break
                        }
                    }
                }
            }
            // With methods [A, B, C] and the card's id on B, the index is 1. With no match, A
            // becomes the selection and the index is 0.
            val selectedIndex = _selectedPaymentMethodModel?.let {
                methods.indexOf(it)
            } ?: 0.also {
                _selectedPaymentMethodModel = methods.first()
            }

            // A missing display string becomes an empty string, and every entry gets the fixed tag
            // "SVC".
            val models = methods.map { PaymentMethod(it.cardDisplayString ?: "","SVC") }

            return PaymentMethodsState.NotEmpty(
                models,
                selectedIndex
            )
        }

        // An empty list leaves the selection null, so a profile built afterwards carries a null
        // paymentMethodId.
        return PaymentMethodsState.Empty
    }

    fun init() {
        // A null card counts as disabled. Routing through toggleAutoReload makes the initial state
        // emit and, when enabled, loads the methods.
        initAutoReloadState = _card?.isAutoReloadEnabled() == true
        toggleAutoReload(initAutoReloadState)
    }

    fun toggleAutoReload(isEnabled: Boolean) {
        launch {
            // Recorded inside the coroutine, so isAutoReloadStateChanged reflects the toggle only
            // once this block runs.
            _selectedAutoReloadState = isEnabled
            val state = when {
                !isEnabled -> AutoReloadConfigState.Disabled
                else -> {
                    AutoReloadConfigState.Enabled(getPaymentMethods())
                }
            }
            _autoReloadState.value = state

            // Only a non-empty list has an index to apply. updateSelectedMethod runs on the main
            // dispatcher.
            if (state is AutoReloadConfigState.Enabled && state.methodsState is PaymentMethodsState.NotEmpty) {
                withContext(Dispatchers.Main) {
                    updateSelectedMethod(state.methodsState.selectedIndex)
                }
            }
        }
    }

    override fun onCardReloaded(cardBalanceVO: CardBalanceDTO?) {
        // Unused for this view model
    }

    fun updateAutoReloadAmount(autoReloadAmount: Double) {
        _selectedReloadAmount = autoReloadAmount
    }

    fun updateTriggerAmount(triggerAmount: Double) {
        _selectedTriggerAmount = triggerAmount
    }

    // The profile is built before launching, so it captures the selections at call time even if
    // they change while the request is running.
    fun setAutoReload(card: Card, enabled: Boolean) {
        val autoReloadProfile = getAutoReloadProfileVO(enabled)
        launchWithProgress {
            val autoReloadChallengePossibility =
                autoReloadUseCase(AutoReloadUseCaseParam(card, autoReloadProfile, enabled))
            // A challenge means the change needs extra confirmation. It is forwarded with the
            // profile and card attached; otherwise the returned card is published as the result.
            if (autoReloadChallengePossibility.challenge != null) {
                _requiredAction.value =
                    autoReloadChallengePossibility.challenge!!.copy(autoReloadProfileVO = autoReloadProfile, card = card)
            } else {
                _autoReloadResult.value =
                    AutoReloadResult(autoReloadChallengePossibility.card, null)
            }

        }
    }

    // Status is "enabled" or "disabled", the type is always "Amount", and the currency comes from
    // the market configuration.
    private fun getAutoReloadProfileVO(enabled: Boolean) = AutoReloadProfileDTO(
        paymentMethodId = _selectedPaymentMethodModel?.paymentMethodId,
        status = if (enabled) "enabled" else "disabled",
        amount = _selectedReloadAmount,
        triggerAmount = _selectedTriggerAmount,
        cardId = _card?.cardId,
        autoReloadType = "Amount",
        currency = marketConfiguration.currencyCode
    )


    fun updateAutoReloadUATag(enabled: Boolean) {
        // Sets "card_auto_reload_enabled" or "card_auto_reload_disabled", with the shared prefix
        // passed as the second argument.
        uaTagTracker.setTag(
            "card_auto_reload_${if (enabled) {
                "enabled"
            } else "disabled"}",
            "card_auto_reload_"
        )
    }

    fun isAutoReloadStateChanged() = _selectedAutoReloadState != initAutoReloadState

    // The payment method is compared by display string, with no selection counted as an empty
    // string to match the default initPaymentMethodName.
    fun isPaymentFormChanged() =
            isAutoReloadStateChanged() ||
            _selectedReloadAmount != initReloadAmount ||
            _selectedTriggerAmount != initTriggerAmount ||
            (_selectedPaymentMethodModel?.cardDisplayString ?: "") != initPaymentMethodName
}
