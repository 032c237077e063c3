/*
 * Drives a card reload screen. It loads payment methods and the user's cards, picks a default
 * card, and checks the chosen amount against the market's maximum card balance. It then submits
 * the reload. All screen data lives in one nullable ReloadState flow, exposed as live data with
 * nulls filtered out, plus a one-shot event that asks for a new payment method. fetchReloadState
 * must run first, because the update methods copy the current state and do nothing while it is
 * null. A reload either publishes a challenge to _requiredAction or finishes in onCardReloaded,
 * which updates the balance, the tag and _reloadResult.
 */
package com.jaldara.emea.cards_kmm.viewmodels

import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.CardTransformationHelper
import com.jaldara.emea.base_kmm.common.UATagTracker
import com.jaldara.emea.base_kmm.common.usecases.FetchPaymentMethodsUseCase
import com.jaldara.emea.base_kmm.common.usecases.GetPaymentMethodsUseCase
import com.jaldara.emea.base_kmm.data.model.PaymentMethodModel
import com.jaldara.emea.base_kmm.data.model.ReloadResult
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.base_kmm.data.vo.CardBalanceDTO
import com.jaldara.emea.base_kmm.data.vo.ChallengeUrlDTO
import com.jaldara.emea.base_kmm.data.vo.ReloadPaymentDTO
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.base_kmm.usecases.GetHasReloadedUseCase
import com.jaldara.emea.base_kmm.usecases.SetHasReloadedUseCase
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.base_kmm.utils.extensions.safeLet
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.cards_kmm.usecases.AutoReloadConfirmChallengeUseCase
import com.jaldara.emea.cards_kmm.usecases.AutoReloadPutSessionIdUseCase
import com.jaldara.emea.cards_kmm.usecases.GetCardsOrderedByHighestBalanceRefreshingUseCase
import com.jaldara.emea.cards_kmm.usecases.RefreshCardBalanceUseCase
import com.jaldara.emea.cards_kmm.usecases.ReloadConfirmChallengeUseCase
import com.jaldara.emea.cards_kmm.usecases.ReloadPutSessionIdUseCase
import com.jaldara.emea.cards_kmm.usecases.ReloadUseCase
import com.jaldara.emea.cards_kmm.usecases.ReloadUseCaseParam
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach

/**
 * Passes most of its use cases on to BasePaymentMethodsViewModel and keeps the market
 * configuration, return URL, tag tracker and has-reloaded use cases for its own reload logic.
 */
open class ReloadViewModel(
        private val googlePayLabel: String,
        refreshCardBalanceUseCase: RefreshCardBalanceUseCase,
        private val getCardsOrderedByHighestBalanceRefreshingUseCase: GetCardsOrderedByHighestBalanceRefreshingUseCase,
        getPaymentMethodsUseCase: GetPaymentMethodsUseCase,
        fetchPaymentMethodsUseCase: FetchPaymentMethodsUseCase,
        private val getHasReloadedUseCase: GetHasReloadedUseCase,
        private val setHasReloadedUseCase: SetHasReloadedUseCase,
        cardTransformationHelper: CardTransformationHelper,
        private val uaTagTracker: UATagTracker,
        override val reloadUseCase: ReloadUseCase,
        private val webviewReturnUrl: String?,
        private val marketConfiguration: MarketConfiguration,
        reloadPutSessionIdUseCase: ReloadPutSessionIdUseCase,
        reloadConfirmChallengeUseCase: ReloadConfirmChallengeUseCase,
        autoReloadPutSessionIdUseCase: AutoReloadPutSessionIdUseCase,
        autoReloadConfirmChallengeUseCase: AutoReloadConfirmChallengeUseCase,
        analyticsHelper : AnalyticsHelper,
        checkAppFeatureFlagConfigUseCase : CheckAppFeatureFlagConfigUseCase
) : BasePaymentMethodsViewModel(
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

    // Starts as null, so observers of reloadState receive nothing until fetchReloadState stores a
    // value.
    private val _reloadState: MutableStateFlow<ReloadState?> = MutableStateFlow(null)
    val reloadState = _reloadState.filterNotNull().asKotlinLiveData()
    private val _addPaymentMethodEvent: MutableStateFlow<Unit?> = MutableStateFlow(null)
    // Each value seen by a collector resets the flow to null, so a later Unit counts as a change
    // again instead of being dropped as equal to the current value.
    val addPaymentMethodEvent = _addPaymentMethodEvent.onEach { _addPaymentMethodEvent.value = null }.asKotlinLiveData()
    // Used in the balance limit check and, truncated by toInt, as the amount sent in the reload
    // request.
    var selectedAmount: Double = 0.0

    fun fetchReloadState() {
        launch {
            val paymentMethodsState = fetchPaymentMethods()
            // Only the first emission of the refreshing flow is used.
            val cardsSorted = getCardsOrderedByHighestBalanceRefreshingUseCase(Unit).first()
            // A card chosen earlier is kept. Otherwise the primary card is used, else the first
            // card. With no cards, _card stays null and the index below is -1.
            if (_card == null) {
                val primaryCard = cardsSorted.firstOrNull { it.isPrimary == true }
                _card = primaryCard ?: cardsSorted.getOrNull(0)
            }
            val card = CardsState(cardsSorted, cardsSorted.indexOf(_card))
            val autoReloadState = getAutoReloadState()
            _reloadState.value = ReloadState(paymentMethodsState, card, autoReloadState, handleReloadLimit(selectedAmount, card.selectedCard?.balance.orZero()))
        }
    }

    fun refreshPaymentMethods() {
        launch {
            val methodsState = getPaymentMethods()
            // Does nothing until fetchReloadState has set a state.
            _reloadState.value = _reloadState.value?.copy(paymentMethodsState = methodsState)
        }
    }

    private fun getAutoReloadState(): AutoReloadState {
        // Null amounts become 0. If auto reload is supported and enabled on the card, the state is
        // Enabled. If it is supported but not enabled, the state is Disabled. If the market does
        // not support it, the state is NotSupported whatever the card says.
        return if (marketConfiguration.supportsAutoReload && _card?.isAutoReloadEnabled() == true) {
            AutoReloadState.Enabled(_card?.autoReloadAmount.orZero(), _card?.autoReloadTriggerAmount.orZero())
        } else {
            if (marketConfiguration.supportsAutoReload) AutoReloadState.Disabled else AutoReloadState.NotSupported
        }
    }

    fun updateSelectedAmount() {
        //with a null '.copy()' is just a no-op.
        val copy = _reloadState.value
        // Setting null first forces an emission even when the copy equals the old state, since a
        // StateFlow skips equal values. reloadState filters the null out.
        _reloadState.value = null
        _reloadState.value = copy?.copy(isEnabled = handleReloadLimit(selectedAmount, _card?.balance.orZero()))
    }

    override fun updateSelectedMethod(position: Int) {
        super.updateSelectedMethod(position)
        val selected = (_reloadState.value?.paymentMethodsState as? PaymentMethodsState.NotEmpty)
        // A position past the listed methods, or a state that is not NotEmpty, is treated as a
        // request to add a payment method.
        if(selected != null && position < selected.methods.size){
            _reloadState.value = _reloadState.value?.copy(paymentMethodsState = selected.copy(selectedIndex = position))
        }else {
            _addPaymentMethodEvent.value = Unit
        }
    }

    fun updateSelectedCard(card: Card) {
        this._card = card
        val copy = _reloadState.value
        copy?.let {
            val indexOfCard = it.cardsState.cards.indexOf(card)
            _reloadState.value = it.copy(cardsState = it.cardsState.copy(selectedIndex = indexOfCard), autoReloadState = getAutoReloadState(),
                    isEnabled = handleReloadLimit(selectedAmount, _card?.balance.orZero()))
        }
    }


    protected override suspend fun processPaymentMethods(methods: List<PaymentMethodModel>): PaymentMethodsState {
        // A model with both a display string and a type becomes a PaymentMethod. A google_pay
        // model without them becomes the labelled Google Pay item. Any other model is dropped.
        val mapped = methods.map {
            safeLet(it.cardDisplayString, it.paymentMethodType) { cardNumber, cardType ->
                PaymentMethod(cardNumber, cardType)
            } ?: (if (it.paymentMethodType == "google_pay") generateGooglePayItem() else null)
        }
        val items = mapped.filterNotNull()
        // Keeps the models aligned by index with items. For example, [card, google_pay, unknown]
        // gives two items and two models, and the unknown one is dropped.
        val shownMethods = methods.filterIndexed { i, _ -> mapped[i] != null }
        this._paymentMethodModels = shownMethods
        // The empty check uses the incoming list, not the shown list.
        return if (methods.isNotEmpty()) {
            if (_selectedPaymentMethodModel == null) {
                _selectedPaymentMethodModel = shownMethods.firstOrNull()
            }

            // indexOf gives -1 if the previously selected model is not among the shown ones.
            PaymentMethodsState.NotEmpty(items, shownMethods.indexOf(_selectedPaymentMethodModel))
        } else {
            PaymentMethodsState.Empty
        }
    }

    override fun onCardReloaded(cardBalanceVO: CardBalanceDTO?) {
        // A null response keeps the old balance, but the result is still published with
        // selectedAmount.
        cardBalanceVO?.let { _card?.balance = it.balance }
        updateReloadUATag()
        _reloadResult.value = ReloadResult(this.selectedAmount, _card?.nickname)
    }

    private fun updateReloadUATag() {
        // The first reload sets the stored flag and sends card_reload_first_time. Later reloads
        // find the flag and send card_reload.
        if (isCardReloadUATagSet()) {
            // second time
            uaTagTracker.setTag("card_reload")
        } else {
            // first time
            setCardReloadFirstTime()
            uaTagTracker.setTag("card_reload_first_time")
        }
    }

    private fun handleReloadLimit(reloadAmount: Double, cardBalance: Double): Boolean {
        // The comparison is strict. With a maximum of 250 and a balance of 200, an amount of 50
        // gives 250 < 250, which is false, while 40 gives true.
        return cardBalance + reloadAmount < marketConfiguration.maxCardBalance
    }

    private fun generateGooglePayItem(): PaymentMethod {
        return PaymentMethod(googlePayLabel, "google_pay")
    }

    fun reloadCard() {
        launchWithProgress(AnalyticsEvent.General.RELOAD_SBX_CARD) {
            val reloadPaymentDTO = createReloadPayment()
            // Needs _card to be set, for example by fetchReloadState.
            val reloadResponse = reloadUseCase(ReloadUseCaseParam(_card?.cardId!!, reloadPaymentDTO))
            var challengeExecuted = false
            // When a challenge is returned, it is published with the payment method id and amount
            // attached, and onCardReloaded is not called here.
            reloadResponse.challenge?.let {
                _requiredAction.value = it.copy(paymentMethodId = reloadPaymentDTO.paymentMethodId, amount = reloadPaymentDTO.amount)
                challengeExecuted = true
            }
            if (!challengeExecuted) {
                onCardReloaded(reloadResponse.cardBalanceVO)
            }
        }
    }

    private fun createReloadPayment(): ReloadPaymentDTO {
        // toInt truncates, so 25.75 is sent as 25. The challenge return URL is added only when
        // webviewReturnUrl is given.
        return ReloadPaymentDTO(selectedAmount.toInt(), _selectedPaymentMethodModel?.paymentMethodId, marketConfiguration.currencyCode,
                challenge = if (webviewReturnUrl != null) ChallengeUrlDTO(webviewReturnUrl) else null)
    }

    private fun isCardReloadUATagSet(): Boolean {
        return getHasReloadedUseCase(Unit)
    }

    private fun setCardReloadFirstTime() {
        setHasReloadedUseCase(true)
    }

    /**
     * Extracts the first name from a [String]
     * @return every word but the last one if the [String] contains a space, otherwise the whole [String]
     */
    protected fun String.firstName(): String {
        // "Ana Maria Lopez" gives "Ana Maria", and "Ana" is returned as is.
        return if (this.contains(" ")) {
            this.split(" ").subList(0, this.split(" ").size - 1).joinToString(" ")
        } else {
            this
        }
    }

    /**
     * Extracts the last name from a [String]
     * @return the last name [String] if exist or empty
     */
    protected fun String.lastName(): String {
        // Without a space, the whole string is returned. A trailing space gives an empty string,
        // because split keeps the empty last part.
        return this.split(" ").last()
    }

}
