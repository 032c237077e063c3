/*
 * Drives the edit screen for one card. init builds the list of card actions from the card passed
 * in and stores its id, which starts a lookup through getUserCardUseCase whose latest result is
 * kept in _userCard. Remove, delete, set-primary, nickname and balance refresh all act on that
 * looked-up card, and do nothing while it is still null. Delete and set-primary emit on
 * onCardsUpdate once their use case returns. Call init first, and observe userCard so the lookup
 * runs.
 */
package com.jaldara.emea.cards_kmm.viewmodels

import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.common.usecases.FetchPaymentMethodsUseCase
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.base_kmm.utils.orFalse
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.cards_kmm.usecases.DeleteCardUseCase
import com.jaldara.emea.cards_kmm.usecases.GetUserCardUseCase
import com.jaldara.emea.cards_kmm.usecases.RefreshCardBalanceUseCase
import com.jaldara.emea.cards_kmm.usecases.SetUserCardNicknameUseCase
import com.jaldara.emea.cards_kmm.usecases.SetUserPrimaryCardUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class EditCardViewModel(
    refreshCardBalanceUseCase: RefreshCardBalanceUseCase,
    private val deleteCardUseCase: DeleteCardUseCase,
    private val setUserPrimaryCardUseCase: SetUserPrimaryCardUseCase,
    private val setUserCardNicknameUseCase: SetUserCardNicknameUseCase,
    private val fetchPaymentMethodsUseCase: FetchPaymentMethodsUseCase,
    private val getUserCardUseCase: GetUserCardUseCase,
    private val marketConfiguration: MarketConfiguration,
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase,
) : BaseRefreshCardBalanceViewModel(
    refreshCardBalanceUseCase = refreshCardBalanceUseCase,
    analyticsHelper = analyticsHelper,
    checkAppFeatureFlagConfigUseCase = checkAppFeatureFlagConfigUseCase,
) {
    /**
     * Holds null until the first successful delete or set-primary, and filterNotNull keeps that
     * initial null from observers.
     */
    private val _onCardsUpdate = MutableStateFlow<Unit?>(null)
    /**
     * Null until init, which keeps the card lookup below idle.
     */
    private val _cardIdState = MutableStateFlow<String?>(null)
    private val _cardActionsState = MutableStateFlow(listOf<CardActionsState>())
    private val _removeCardState = MutableStateFlow<RemoveCardState?>(null)

    val onCardsUpdate: KotlinLiveData<Unit> = _onCardsUpdate.filterNotNull().asKotlinLiveData()

    /**
     * flatMapLatest drops the lookup for an earlier id when a new one arrives. WhileSubscribed
     * runs it only while it has collectors, and value stays null until the first result.
     */
    private val _userCard: StateFlow<Card?> = _cardIdState.filterNotNull().flatMapLatest {
        getUserCardUseCase(it)
    }.flowOn(Dispatchers.Default)
        .stateIn(kmmViewModelScope, SharingStarted.WhileSubscribed(), null)
    val userCard = _userCard.asKotlinLiveData()

    val cardActionsState = _cardActionsState.filterNotNull().asKotlinLiveData()
    val removeCardState = _removeCardState.filterNotNull().asKotlinLiveData()

    fun init(card: Card, userHasMultipleCards: Boolean) {
        setupActions(card, userHasMultipleCards)
        _cardIdState.tryEmit(card.cardId)
    }

    /**
     * Only a digital card with a positive balance is NotAllowed. For example, a digital card
     * holding 5.0 gives NotAllowed, while a digital card at 0.0 or a physical card at any balance
     * gives Confirm.
     */
    fun onRemoveCard() {
        _userCard.value?.let { card ->
            _removeCardState.value = RemoveCardState.NotAllowed.takeIf {
                card.isDigital.orFalse() && card.balance.orZero() > 0.0
            } ?: RemoveCardState.Confirm
        }
    }

    /**
     * onCardsUpdate fires only after deleteCardUseCase returns without throwing.
     */
    fun deleteCard() = launchWithProgress {
        _userCard.value?.let {
            deleteCardUseCase(it)
            _onCardsUpdate.tryEmit(Unit)
        }
    }

    fun setPrimaryCard() = launchWithProgress {
        _userCard.value?.let {
            setUserPrimaryCardUseCase(it)
            _onCardsUpdate.tryEmit(Unit)
        }
    }

    fun refreshCardBalance() {
        _userCard.value?.cardId?.let {
            refreshCardBalance(it)
        }
    }

    /**
     * Runs on GlobalScope, so leaving the screen does not cancel it. An empty or unchanged
     * nickname skips the call, and a null cardId is sent as "".
     */
    fun setUserCardNickname(nickname: String) = GlobalScope.launch {
        try {
            val currentUserCard = _userCard.value ?: return@launch
            if (nickname.isNotEmpty() && nickname != currentUserCard.nickname) {
                setUserCardNicknameUseCase(SetUserCardNicknameUseCase.Param(currentUserCard.cardId.orEmpty(), nickname))
            }
        } catch (_: Throwable) {
            // Failures while updating the nickname are ignored
        }
    }

    /**
     * Errors reach the user only when notifyOnError is set.
     */
    fun fetchPaymentMethods(notifyOnError: Boolean) = launch(
        silent = !notifyOnError,
    ) { fetchPaymentMethodsUseCase(Unit) }

    private fun setupActions(userCard: Card, hasMultipleCards: Boolean) {
        // Entries are kept in this order, giving four or five actions depending on the primary
        // check.
        _cardActionsState.value = mutableListOf<CardActionsState>().apply {
            // AutoReload
            add(if (marketConfiguration.supportsAutoReload) CardActionsState.AutoReloadSupported else CardActionsState.AutoReloadNotSupported)
            // Remove/add card
            add(if (!userCard.isPrimary.orFalse() && (!userCard.isDigital.orFalse() || !(userCard.balance.orZero() > 0.0))) {
                // Chosen for a card that is not primary, unless it is digital with a positive
                // balance. A non-primary digital card at 0.0 gets this, but at 3.5 it gets
                // AddAsPrimaryCard. A null isPrimary counts as not primary.
                CardActionsState.RemoveAsPrimaryCard
            } else {
                CardActionsState.AddAsPrimaryCard
            })
            // Set as primary card
            if (userCard.isPrimary == false) {
                // Only an explicit false adds this, so a null isPrimary skips it.
                add(CardActionsState.SetAsPrimaryCard)
            }
            // Card transfer
            add(if (hasMultipleCards) CardActionsState.TransferSupported else CardActionsState.TransferNotSupported)
            // Payment methods
            add(CardActionsState.EditPaymentMethodsSupported)
        }
    }
}
