/*
 * Drives the payment step of order review, where the user picks a stored-value card, a saved
 * payment method, Google Pay or KNET, and then tops up a card or submits a payment tender. Saved
 * payment methods, cards and four feature flags combine into one ordered list of payment options;
 * two position flows index into that list and into the method list. Every payment decision reads
 * those positions at the moment it runs. UI prompts go out through a one-shot request stream, a
 * finished tender goes out through the submit flow, and reload results go out through card
 * LiveData. Card reloads and their challenges are handled by the reload base class.
 */
package com.jaldara.emea.order.revieworder

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentsClient
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.CardTransformationHelper
import com.jaldara.emea.base_kmm.common.FlowPaymentMethodsUseCase
import com.jaldara.emea.base_kmm.common.GetUserRewardStatusRefreshingUseCase
import com.jaldara.emea.base_kmm.common.usecases.FetchPaymentMethodsUseCase
import com.jaldara.emea.base_kmm.data.domain.RewardsStatus
import com.jaldara.emea.base_kmm.data.model.PaymentMethodModel
import com.jaldara.emea.base_kmm.data.vo.AddressDTO
import com.jaldara.emea.base_kmm.data.vo.BillingAddressDTO
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.base_kmm.data.vo.CardBalanceDTO
import com.jaldara.emea.base_kmm.data.vo.ChallengeUrlDTO
import com.jaldara.emea.base_kmm.data.vo.HostedPaymentUrl
import com.jaldara.emea.base_kmm.data.vo.ReloadPaymentDTO
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.base_kmm.usecases.FeatureFlags
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.base_kmm.utils.extensions.safeLet
import com.jaldara.emea.base_kmm.utils.orFalse
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.cards_kmm.usecases.AddDigitalCardUseCase
import com.jaldara.emea.cards_kmm.usecases.AutoReloadConfirmChallengeUseCase
import com.jaldara.emea.cards_kmm.usecases.AutoReloadPutSessionIdUseCase
import com.jaldara.emea.cards_kmm.usecases.GetCardsOrderedByHighestBalanceRefreshingUseCase
import com.jaldara.emea.cards_kmm.usecases.RefreshCardBalanceUseCase
import com.jaldara.emea.cards_kmm.usecases.ReloadConfirmChallengeUseCase
import com.jaldara.emea.cards_kmm.usecases.ReloadPutSessionIdUseCase
import com.jaldara.emea.cards_kmm.usecases.ReloadUseCase
import com.jaldara.emea.cards_kmm.usecases.ReloadUseCaseParam
import com.jaldara.emea.cards_kmm.viewmodels.BaseReloadViewModel
import com.jaldara.emea.common.util.emptyMutableLiveData
import com.jaldara.emea.domain.models.consts.PaymentOptionType
import com.jaldara.emea.order_kmm.data.vo.TenderType
import com.jaldara.emea.order_kmm.data.vo.TendersDTO
import com.jaldara.emea.ui.widgets.spinner.CardsSpinnerTransformer
import com.jaldara.emea.ui.widgets.spinner.SpinnerIconItem
import com.jaldara.emea.ui.widgets.spinner.viewmodel.SpinnerIconModel
import com.jaldara.emea.utils.extensions.getNestedString
import com.jaldara.emea.utils.payments.GooglePaymentsHandler
import com.jaldara.emea.utils.payments.TransactionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import org.json.JSONException
import org.json.JSONObject

/**
 * The UI writes selection and reload amount through the setters. It then calls submitPayment, then
 * onPasswordConfirmed, and after a Google Pay sheet it calls handleActivityResult; each step
 * re-reads the current selection instead of taking it as an argument.
 */
class PaymentViewModel
    constructor(
        internal val context: Context,
        getCardsOrderedByHighestBalanceRefreshingUseCase: GetCardsOrderedByHighestBalanceRefreshingUseCase,
        getPaymentMethodsUseCase: FlowPaymentMethodsUseCase,
        private val fetchPaymentMethodsUseCase: FetchPaymentMethodsUseCase,
        private val paymentsClient: PaymentsClient,
        internal val cardTransformationHelper: CardTransformationHelper,
        private val paymentsHandler: GooglePaymentsHandler,
        private val cardsSpinnerTransformer: CardsSpinnerTransformer,
        private val addDigitalCardUseCase: AddDigitalCardUseCase,
        private val paymentProviderType: String,
        private val webviewReturnUrl: String?,
        getUserRewardStatusRefreshingUseCase: GetUserRewardStatusRefreshingUseCase,
        marketConfiguration: MarketConfiguration,
        reloadUseCase: ReloadUseCase,
        reloadPutSessionIdUseCase: ReloadPutSessionIdUseCase,
        reloadConfirmChallengeUseCase: ReloadConfirmChallengeUseCase,
        autoReloadPutSessionIdUseCase: AutoReloadPutSessionIdUseCase,
        autoReloadConfirmChallengeUseCase: AutoReloadConfirmChallengeUseCase,
        refreshCardBalanceUseCase: RefreshCardBalanceUseCase,
        analyticsHelper: AnalyticsHelper,
        checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase,
    ) : BaseReloadViewModel(
            reloadUseCase,
            reloadPutSessionIdUseCase,
            reloadConfirmChallengeUseCase,
            autoReloadPutSessionIdUseCase,
            autoReloadConfirmChallengeUseCase,
            refreshCardBalanceUseCase,
            analyticsHelper,
            checkAppFeatureFlagConfigUseCase,
        ) {
        // Emits a new pair whenever either the reward status or the market's stars-in-journey flag
        // changes, so observers always see both values together.
        val userRewards: LiveData<Pair<RewardsStatus, Boolean>> =
            getUserRewardStatusRefreshingUseCase.invoke(Unit).combine(
                marketConfiguration.starsInOrderJourney,
                { rewardsStatus, starsInOrderJourney -> Pair(rewardsStatus, starsInOrderJourney) },
            ).flowOn(Dispatchers.Default).asLiveData()

        // Saved methods, with a generated Google Pay entry appended when the device is ready for
        // it. Because of stateIn with WhileSubscribed, value stays the empty initial list until
        // something collects it, so getSelectedPaymentMethod returns null before the UI observes
        // paymentMethods.
        private val _paymentMethods: StateFlow<List<PaymentMethodModel>> =
            getPaymentMethodsUseCase.invoke(Unit).map { processGooglePayMethod(cardTransformationHelper.transform(it)) }
                .flowOn(Dispatchers.Default).stateIn(
                    kmmViewModelScope,
                    SharingStarted.WhileSubscribed(),
                    emptyList(),
                )

        // Has no replay, so emit returns at once and the request is dropped when nothing is
        // collecting; otherwise it waits until collectors take it.
        private val _paymentRequest = MutableSharedFlow<PaymentRequest?>()
        // Each read of this property builds a new LiveData, so two separate reads collect the
        // shared flow twice and each gets every request.
        val paymentRequest: LiveData<PaymentRequest> get() = _paymentRequest.filterNotNull().asLiveData()

        // Like any asLiveData result, its value is null until it has been observed, and
        // getSelectedCard then finds no card.
        val getCardsOrdered =
            getCardsOrderedByHighestBalanceRefreshingUseCase.invoke(Unit).flowOn(Dispatchers.Default)
                .asLiveData()

        val paymentMethods = _paymentMethods.asLiveData()
        // _selectedPaymentMethodPosition indexes this method list, not the option list; an
        // out-of-range position yields null.
        private fun getSelectedPaymentMethod(): PaymentMethodModel? =
            _paymentMethods.value.getOrNull(_selectedPaymentMethodPosition.value.orZero())

        // Updated only from onCardReloaded, with postValue, so it can be set from any coroutine
        // dispatcher.
        private val _cardReloaded = emptyMutableLiveData<CardBalanceDTO>()
        val cardReloaded: LiveData<CardBalanceDTO> get() = _cardReloaded

        // Carries the tender plus whether it came from an SVC reload; null means nothing is
        // pending.
        private val _submitOrder = MutableStateFlow<Pair<TendersDTO, Boolean>?>(null)

        // Each submitted tender is delivered once, then the state is cleared
        val submitOrder = _submitOrder.onEach { _submitOrder.value = null }.asKotlinLiveData()

        // Builds the spinner's option list and keeps the same order as the indices held in
        // _selectedPaymentOptionPosition: SVC cards, saved methods, KNET, Google Pay, then the
        // add-method row. The four flags are first folded into a list so the outer combine can
        // take three flows. Any change in methods, cards or flags rebuilds the list, which can
        // shift what a stored position points to.
        private val _paymentOptions: StateFlow<List<PaymentOption>> =
            combine(
                checkFeatureFlow(FeatureFlags.MOP_SVC),
                checkFeatureFlow(FeatureFlags.MOP_Card),
                checkFeatureFlow(FeatureFlags.MOP_GPay),
                checkFeatureFlow(FeatureFlags.MOP_KNET),
                { svcEnabled, cardEnabled, gPayEnabled, knetEnabled ->
                    listOf(svcEnabled, cardEnabled, gPayEnabled, knetEnabled)
                },
            ).let { mopFlagsFlow ->
                combine(
                    _paymentMethods,
                    getCardsOrderedByHighestBalanceRefreshingUseCase.invoke(Unit),
                    mopFlagsFlow,
                ) { payments, cards, flags ->
                    val mopSvcEnabled = flags[0]
                    // The indices follow the order of the inner combine: SVC, card, Google Pay,
                    // KNET.
                    val mopCardEnabled = flags[1]
                    val mopGPayEnabled = flags[2]
                    val mopKnetEnabled = flags[3]
                    val paymentOptions = mutableListOf<PaymentOption>()

                    // One SVC option per card, in the order the cards use case gives them, with
                    // the card id as option id.
                    if (mopSvcEnabled) {
                        cards.map { paymentOptions.add(createSvcCardItem(it)) }
                    }

                    // Methods with a null display string or type are dropped by
                    // createPaymentMethodItem.
                    if (mopCardEnabled) {
                        paymentOptions.addAll(payments.mapNotNull { paymentMethod -> createPaymentMethodItem(paymentMethod) })
                    }

                    if (mopKnetEnabled) {
                        paymentOptions.add(createKnetItem())
                    }

                    // Adds one Google Pay option for each method typed google_pay; when only the
                    // generated entry has that type, exactly one is added.
                    if (mopGPayEnabled) {
                        payments
                            .filter { it.paymentMethodType == "google_pay" }
                            .map { paymentOptions.add(createGooglePayItem()) }
                    }

                    // The add-method row comes last and only with card payments enabled, so with
                    // every flag off the list is empty.
                    if (mopCardEnabled) {
                        paymentOptions.addAll(createAddPaymentMethodItem())
                    }

                    paymentOptions
                }
            }.flowOn(Dispatchers.Default)
                .stateIn(kmmViewModelScope, SharingStarted.WhileSubscribed(), emptyList())

        // Only the spinner views reach the UI; type and id stay in _paymentOptions for the
        // decision methods.
        val paymentOptions =
            _paymentOptions.map { options -> options.map { it.spinnerItem } }.flowOn(Dispatchers.Default).asLiveData()

        // Both positions start at 0, which means the first option and the first method once the
        // lists load.
        private val _selectedPaymentOptionPosition = MutableStateFlow(0)
        private val _selectedPaymentMethodPosition = MutableStateFlow(0)
        private val _selectedReloadAmount = MutableStateFlow(0.0)

        val selectedPaymentOptionPosition = _selectedPaymentOptionPosition.asLiveData()
        val selectedPaymentMethodPosition = _selectedPaymentMethodPosition.asLiveData()
        val selectedReloadAmount = _selectedReloadAmount.asLiveData()

        // Returns null while the options list is empty or the position is out of range; orZero
        // only matters if the value is nullable.
        private fun getSelectedPaymentOption() = _paymentOptions.value.getOrNull(_selectedPaymentOptionPosition.value.orZero())

        // Returns a card only when an SVC option is selected. It matches the option id against the
        // observed cards LiveData rather than the flow inside _paymentOptions.
        private fun getSelectedCard(): Card? {
            val selectedPaymentOption = getSelectedPaymentOption()

            if (selectedPaymentOption?.paymentOptionType != PaymentOptionType.SVC) return null
            return getCardsOrdered.value?.firstOrNull { it.cardId == selectedPaymentOption.id }
        }

        private fun getSvcSelected(): Boolean = getSelectedPaymentOption()?.paymentOptionType == PaymentOptionType.SVC

        // The null-safe let yields null when no card is found, true when the total exceeds the
        // balance, and false otherwise. Only false counts as covered. Example: balance 5.0 and
        // total 7.5 give true; balance 10.0 gives false; SVC selected with no matching card gives
        // true. Any non-SVC option gives false.
        fun isTopUpRequired(total: Double): Boolean {
            val differenceBetweenTotalAndBalance = getSelectedCard()?.let { total > it.balance.orZero() }
            return (differenceBetweenTotalAndBalance != false) && getSvcSelected()
        }

        // Adds the chosen reload amount to the card balance. Example: balance 5.0 plus reload 3.0
        // against total 7.5 gives true, while reload 2.0 gives false. With no selected SVC card it
        // gives false.
        internal fun isEnoughAfterTopUp(total: Double): Boolean {
            val allCardsBalances = getSelectedCard()
            val enoughWithTopUp =
                allCardsBalances?.let {
                    it.balance.orZero() + selectedReloadAmount.value.orZero() >= total
                } ?: false
            return enoughWithTopUp
        }

        // The id is the card id, which getSelectedCard matches and the SVC tender sends as its id.
        private fun createSvcCardItem(it: Card) =
            PaymentOption(
                paymentOptionType = PaymentOptionType.SVC,
                id = it.cardId,
                spinnerItem = cardsSpinnerTransformer.transformCard(it),
            )

        // Methods need both the display string and the type; the type picks the card icon.
        private fun createPaymentMethodItem(payment: PaymentMethodModel) =
            safeLet(
                payment.cardDisplayString,
                payment.paymentMethodType,
            ) { cardDisplayString, paymentType ->
                createPaymentMethodOption(payment, this, cardDisplayString, paymentType)
            }

        // Returns a list so the builder can addAll it. The empty id is never sent, because
        // selecting this row emits AddPaymentMethod instead of storing the position.
        private fun createAddPaymentMethodItem() =
            listOf(
                PaymentOption(
                    paymentOptionType = PaymentOptionType.ADD_PAYMENT_METHOD,
                    id = "",
                    spinnerItem =
                        SpinnerIconItem().apply {
                            itemData =
                                SpinnerIconModel(
                                    context.getString(R.string.Reload_AddPaymentMethod_Label),
                                    null,
                                    R.drawable.ic_add_dark_android,
                                )
                            // Marks the row as not selectable so the spinner treats it as an
                            // action, not a choice.
                            isSelectable = false
                        },
                ),
            )

        // The GPay id is only a marker; Google Pay tenders are created with a null id.
        private fun createGooglePayItem() =
            PaymentOption(
                paymentOptionType = PaymentOptionType.GOOGLE_PAY,
                id = "GPay",
                spinnerItem =
                    SpinnerIconItem().apply {
                        itemData =
                            SpinnerIconModel(
                                R.string.google_pay,
                                R.string.Reload_PaymentMethod_Label,
                                R.drawable.ic_google_pay,
                            )
                    },
            )

        // Like GPay, the KNET id is not sent; KNET tenders use a null id and a hosted payment URL.
        private fun createKnetItem() =
            PaymentOption(
                paymentOptionType = PaymentOptionType.KNET,
                id = "KNET",
                spinnerItem =
                    SpinnerIconItem().apply {
                        itemData =
                            SpinnerIconModel(
                                R.string.Reload_KNET_Label,
                                R.string.Order_ReviewOrder_Payment_Title,
                                R.drawable.ic_knetlogo,
                            )
                    },
            )

        // The selection triple is ignored, but each position or amount change still re-runs the
        // builder, which reads the current total through the lambda every time. Each call returns
        // a new LiveData.
        fun bottomSheetState(total: () -> Double): LiveData<BottomSheetState> =
            combine(
                _paymentOptions,
                _paymentMethods,
                combine(
                    _selectedPaymentOptionPosition,
                    _selectedPaymentMethodPosition,
                    _selectedReloadAmount,
                    { optionPosition, methodPosition, reloadAmount -> Triple(optionPosition, methodPosition, reloadAmount) },
                ),
                combine(
                    checkFeatureFlow(FeatureFlags.MOP_SVC),
                    checkFeatureFlow(FeatureFlags.MOP_Card),
                    { mopSvcEnabled, mopCardEnabled -> Pair(mopSvcEnabled, mopCardEnabled) },
                ),
                { options, methods, _, (mopSvcEnabled, mopCardEnabled) ->
                    buildBottomSheetState(options, methods, arrayOf(mopSvcEnabled, mopCardEnabled), total, this)
                },
            ).flowOn(
                Dispatchers.Default,
            ).asLiveData()

        // A null balance, as when a reload response has none, publishes nothing.
        override fun onCardReloaded(cardBalanceVO: CardBalanceDTO?) {
            cardBalanceVO?.let { _cardReloaded.postValue(it) }
        }

        // Runs in a coroutine because emitting a request may suspend. The check computes true when
        // the list has at most one entry and that entry is absent or the add row. Example: options
        // [card, method, add] with position 2 emit AddPaymentMethod and keep the previous
        // position, while options [add] with position 0 store 0.
        fun setSelectedPaymentOptionPosition(position: Int) {
            launch {
                val containsOnlyAddPaymentMethodItem =
                    _paymentOptions.value.size <= 1 &&
                        !(
                            _paymentOptions.value.getOrNull(0)?.paymentOptionType?.let {
                                it != PaymentOptionType.ADD_PAYMENT_METHOD
                            }
                        ).orFalse()
                if (!containsOnlyAddPaymentMethodItem) {
                    if (_paymentOptions.value.getOrNull(position)?.paymentOptionType == PaymentOptionType.ADD_PAYMENT_METHOD) {
                        _paymentRequest.emit(PaymentRequest.AddPaymentMethod)
                        return@launch
                    }
                }

                if (_selectedPaymentOptionPosition.value != position) {
                    _selectedPaymentOptionPosition.value = position
                }
            }
        }

        // Not checked against the method list size; an out-of-range position makes
        // getSelectedPaymentMethod return null.
        fun setSelectedPaymentMethodPosition(position: Int) {
            if (_selectedPaymentMethodPosition.value != position) {
                _selectedPaymentMethodPosition.value = position
            }
        }

        // Stores the amount as a Double; reload paths later truncate it with toInt, so 12.75
        // reloads 12.
        fun setSelectedReloadAmount(amount: Double) {
            if (_selectedReloadAmount.value != amount) {
                _selectedReloadAmount.value = amount
            }
        }

        // Returns null when the handler builds no request. Otherwise it returns the Task for the
        // Google Pay sheet, whose PaymentData result comes back through handleActivityResult.
        fun loadGooglePaymentData(
            price: String,
            currencyCode: String,
            countryCode: String,
        ): Task<PaymentData>? {
            // The transaction type follows the current option: SVC for a card top-up, MOP for
            // paying the order directly.
            val transactionType = if (getSvcSelected()) TransactionType.SVC else TransactionType.MOP
            return paymentsHandler.getDataPaymentRequest(price, currencyCode, countryCode, transactionType)?.let {
                paymentsClient.loadPaymentData(it)
            }
        }

        // The notifyOnError flag is inverted into launch's silent argument.
        fun fetchPaymentMethods(notifyOnError: Boolean): Job =
            launch(
                silent = !notifyOnError,
            ) {
                fetchPaymentMethodsUseCase.invoke(Unit)
            }

        // If the reload returns a challenge, the challenge is stored in _requiredAction with this
        // payment's method id and amount added, so the flow can continue after it; otherwise the
        // new balance is published.
        private fun reloadCard(
            reloadPaymentVO: ReloadPaymentDTO,
            cardId: String,
        ): Job = launchWithProgress(AnalyticsEvent.General.RELOAD_SBX_CARD) {
            val result = reloadUseCase.invoke(ReloadUseCaseParam(cardId, reloadPaymentVO))
            val requiredAction = result.challenge
            if (requiredAction == null) {
                onCardReloaded(result.cardBalanceVO)
            } else {
                _requiredAction.value =
                    (requiredAction.copy(paymentMethodId = reloadPaymentVO.paymentMethodId, amount = reloadPaymentVO.amount))
            }
        }

        // Unlike reloadCard, this path does not check the result for a challenge. If the Google
        // Pay JSON cannot be converted, nothing is reloaded and no error is raised here.
        private fun googlePayReloadCard(
            cardId: String,
            amount: Double,
            paymentData: PaymentData,
        ) {
            launchWithProgress {
                val reloadPaymentVO = getPaymentVO(cardId, amount, paymentData)
                reloadPaymentVO?.let {
                    val result = reloadUseCase.invoke(ReloadUseCaseParam(cardId, reloadPaymentVO))
                    onCardReloaded(result.cardBalanceVO)
                }
            }
        }

        // Appends at most one Google Pay entry, at the end, and only when the handler reports
        // readiness for this client; the input list is not modified.
        internal suspend fun processGooglePayMethod(paymentMethods: List<PaymentMethodModel>): List<PaymentMethodModel> {
            val pMethods = paymentMethods.toMutableList()
            val isGooglePayReady = paymentsHandler.isGooglePayReady(paymentsClient)
            if (isGooglePayReady) {
                pMethods.add(generateGooglePaymentMethod())
            }
            return pMethods
        }

        // For SVC it tops up the selected card with the chosen reload amount, or with an empty id
        // if no card is found. Otherwise it converts the token with the marker "GooglePay" as card
        // id and the order total, then submits it as a Google Pay tender.
        fun handleActivityResult(
            data: PaymentData,
            total: Double,
        ) {
            if (getSvcSelected()) {
                val cardId = getSelectedCard()?.cardId
                handlePaymentSuccess(data, cardId.orEmpty(), selectedReloadAmount.value.orZero())
            } else {
                launchWithProgress {
                    val reloadPaymentVO = getPaymentVO("GooglePay", total, data)
                    onMakePayment(reloadPaymentVO, total)
                }
            }
        }

        // The tender type follows the selected option. For SVC it aborts silently while a top-up
        // is still needed. Any other or missing option ends without submitting. The only null
        // result is a Google Pay option without payment data, and that throws inside the progress
        // coroutine. A built tender goes to _submitOrder, tagged with fromSvcReload.
        fun onMakePayment(
            reloadPaymentVO: ReloadPaymentDTO?,
            total: Double,
            fromSvcReload: Boolean = false,
        ) {
            launchWithProgress {
                val tender: TendersDTO =
                    when (getSelectedPaymentOption()?.paymentOptionType) {
                        PaymentOptionType.SVC -> {
                            if (isTopUpRequired(total)) {
                                return@launchWithProgress
                            }
                            // The SVC option id is the card id; total.toString() sends doubles in
                            // Kotlin form, so 7.5 becomes "7.5".
                            createTender(getSelectedPaymentOption()?.id.orEmpty(), total.toString(), tenderType = TenderType.SVC)
                        }
                        PaymentOptionType.PAYMENT_METHOD ->
                            createTender(
                                getSelectedPaymentOption()?.id.orEmpty(),
                                total.toString(),
                                tenderType = TenderType.CARD,
                            )
                        PaymentOptionType.GOOGLE_PAY -> {
                            reloadPaymentVO?.let {
                                return@let createTender(
                                    id = null,
                                    value = total.toString(),
                                    tenderType = TenderType.GOOGLE_PAY,
                                    tokenType = "GooglePay",
                                    token = reloadPaymentVO.paymentToken,
                                    billingAddress = getBillingAddress(reloadPaymentVO),
                                )
                            }
                        }
                        // KNET sets challenge to null and uses a hosted payment URL from the
                        // return URL. Other tenders instead get the return URL as a challenge
                        // through createTender's default.
                        PaymentOptionType.KNET -> createTender(
                            id = null,
                            value = total.toString(),
                            tenderType = TenderType.KNET,
                            challenge = null,
                            hostedPaymentUrl = webviewReturnUrl?.let { HostedPaymentUrl(it)
                            },
                        )
                        else -> return@launchWithProgress
                    } ?: throw UninitializedPropertyAccessException("lateinit property tender has not been initialized")
                _submitOrder.value = Pair(tender, fromSvcReload)
            }
        }

        // Every tender carries the configured provider type; the amount goes through unchanged as
        // the given string.
        private fun createTender(
            id: String?,
            value: String,
            tenderType: TenderType,
            tokenType: String? = null,
            token: String? = null,
            billingAddress: BillingAddressDTO? = null,
            challenge: ChallengeUrlDTO? = webviewReturnUrl?.let { ChallengeUrlDTO(it) },
            hostedPaymentUrl: HostedPaymentUrl? = null,
        ) = TendersDTO(
            id = id,
            amountToCharge = value,
            type = tenderType.value,
            tokenType = tokenType,
            token = token,
            paymentProviderType = paymentProviderType,
            challenge = challenge,
            hostedPayment = hostedPaymentUrl,
            billingAddress = billingAddress,
        )

        // Each field is null when the payment has no address; address2 is never set by
        // toReloadPaymentVO, so it is null on the Google Pay path.
        private fun getBillingAddress(reloadPaymentVO: ReloadPaymentDTO) =
            BillingAddressDTO(
                reloadPaymentVO.paymentAddress?.address1,
                reloadPaymentVO.paymentAddress?.address2,
                reloadPaymentVO.paymentAddress?.city,
                reloadPaymentVO.paymentAddress?.country,
                reloadPaymentVO.paymentAddress?.firstName,
                reloadPaymentVO.paymentAddress?.lastName,
                reloadPaymentVO.paymentAddress?.postalCode,
            )

        // The SVC top-up step after a Google Pay result; it only forwards to googlePayReloadCard.
        private fun handlePaymentSuccess(
            paymentData: PaymentData,
            cardId: String,
            selectedReloadAmount: Double,
        ) {
            googlePayReloadCard(cardId, selectedReloadAmount, paymentData)
        }

        // Only the type is set; processGooglePayMethod appends this entry, and the option builder
        // matches it by the google_pay type.
        private fun generateGooglePaymentMethod() =
            PaymentMethodModel(
                paymentMethodType = "google_pay",
            )

        private suspend fun getPaymentVO(
            cardId: String,
            amount: Double,
            paymentData: PaymentData,
        ): ReloadPaymentDTO? = toReloadPaymentVO(paymentData, cardId, amount)

        // The amount is truncated with toInt, so 12.75 becomes 12, and currency holds the fixed
        // value GooglePay. A JSONException from reading the token or address fields returns null.
        // A missing paymentMethodData object throws before the try and is not caught here.
        private suspend fun toReloadPaymentVO(
            paymentData: PaymentData,
            cardId: String,
            amount: Double,
        ): ReloadPaymentDTO? {
            val paymentDataJson = JSONObject(paymentData.toJson())
            val paymentMethodData = paymentDataJson.getJSONObject("paymentMethodData")

            return try {
                val token = paymentMethodData.getNestedString("token", "tokenizationData")
                val fullName = paymentMethodData.getNestedString("name", "info", "billingAddress")
                val postalCode = paymentMethodData.getNestedString("postalCode", "info", "billingAddress")
                val city = paymentMethodData.getNestedString("locality", "info", "billingAddress")
                val country = paymentMethodData.getNestedString("countryCode", "info", "billingAddress")
                val address = paymentMethodData.getNestedString("address1", "info", "billingAddress")
                val lastName = lastName(fullName)
                val firstName = firstName(fullName)
                ReloadPaymentDTO(
                    amount = amount.toInt(),
                    cardId = cardId,
                    currency = "GooglePay",
                    paymentToken = token,
                    paymentAddress =
                        AddressDTO(
                            address1 = address,
                            city = city,
                            country = country,
                            firstName = firstName,
                            lastName = lastName,
                            postalCode = postalCode,
                        ),
                )
            } catch (e: JSONException) {
                null
            }
        }

        // Everything before the last space. Example: "Mary Ann Lee" gives "Mary Ann"; a name
        // without spaces comes back whole.
        private fun firstName(name: String): String {
            return (if (!name.contains(" ")) name else null) ?: name.split(" ").subList(0, name.split(" ").lastIndex)
                .joinToString(" ")
        }

        // The part after the last space. Example: "Mary Ann Lee" gives "Lee"; a name without
        // spaces comes back whole, as in firstName.
        private fun lastName(name: String): String {
            return name.split(" ").last()
        }

        // With SVC selected, it stops when even the top-up cannot cover the total. When a top-up
        // is needed, it asks to add a method if none is selected, or asks for a password. Without
        // a top-up, KNET and SVC submit at once and other options ask for a password first.
        fun submitPayment(total: Double) {
            launchWithProgress {
                if (getSvcSelected()) {
                    if (!isEnoughAfterTopUp(total)) {
                        return@launchWithProgress
                    }
                }

                if (isTopUpRequired(total)) {
                    if (getSelectedPaymentMethod() == null) {
                        _paymentRequest.emit(PaymentRequest.AddPaymentMethod)
                        return@launchWithProgress
                    } else {
                        _paymentRequest.emit(PaymentRequest.ShowPasswordConfirmation)
                    }
                } else {
                    if (getSelectedPaymentOption()?.paymentOptionType == PaymentOptionType.KNET) {
                        onMakePayment(null, total)
                    } else if (getSvcSelected()) {
                        onMakePayment(null, total)
                    } else {
                        _paymentRequest.emit(PaymentRequest.ShowPasswordConfirmation)
                    }
                }
            }
        }

        // Called after the password prompt. For SVC, a Google Pay method hands the reload amount
        // to the callback, while other methods reload the card directly and the order goes on
        // through cardReloaded or a challenge. For other options, Google Pay hands the total to
        // the callback and the rest submit a tender.
        fun onPasswordConfirmed(
            currencyCode: String,
            total: Double,
            onGooglePayPayment: (amount: String) -> Unit,
        ) {
            if (getSvcSelected()) {
                if (getSelectedPaymentMethod()?.paymentMethodType == "google_pay") {
                    val amount = selectedReloadAmount.value.orZero()
                    // The amount is a Double string, so 10.0 is passed as "10.0".
                    onGooglePayPayment(amount.toString())
                    return
                } else {
                    val svcCard = getSelectedCard()
                    val cardId = svcCard?.cardId
                    if (svcCard == null || cardId == null) {
                        return
                    }
                    // Truncates the reload amount, so 12.75 reloads 12.
                    val selectedReloadAmount = selectedReloadAmount.value.orZero().toInt()
                    reloadCard(
                        ReloadPaymentDTO(
                            amount = selectedReloadAmount,
                            paymentMethodId = getSelectedPaymentMethod()?.paymentMethodId,
                            currency = currencyCode,
                            challenge = webviewReturnUrl?.let { ChallengeUrlDTO(it) },
                        ),
                        cardId,
                    )
                }
            } else {
                if (getSelectedPaymentOption()?.paymentOptionType == PaymentOptionType.GOOGLE_PAY) {
                    onGooglePayPayment(total.toString())
                    return
                } else {
                    onMakePayment(null, total)
                }
            }
        }

        // Submits with the current selection; for a Google Pay option this null payment makes
        // onMakePayment throw.
        fun onBillingAddressSaved(total: Double) {
            onMakePayment(null, total)
        }

        // Runs the add-digital-card use case under the progress wrapper; its result is not used
        // here.
        fun getDigitalCard() {
            launchWithProgress {
                addDigitalCardUseCase.invoke(Unit)
            }
        }
    }
