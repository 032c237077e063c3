/*
 * Extends the shared reload view model with a Google Pay way to reload a card. When payment
 * methods arrive, a google_pay entry is added if the payments client reports readiness and the
 * feature flag is on, and then the base class builds the state. Reloading with that entry selected
 * opens the Google Pay sheet through the activity. googlePayReloadCard later takes the resulting
 * PaymentData, confirms it, turns it into a reload payload and calls the reload use case. Any
 * other method goes straight to the base reload flow.
 */
package com.jaldara.emea.cards.reload.bottomsheets

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentsClient
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.CardTransformationHelper
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.common.UATagTracker
import com.jaldara.emea.base_kmm.common.usecases.FetchPaymentMethodsUseCase
import com.jaldara.emea.base_kmm.common.usecases.GetPaymentMethodsUseCase
import com.jaldara.emea.base_kmm.data.model.PaymentMethodModel
import com.jaldara.emea.base_kmm.data.vo.AddressDTO
import com.jaldara.emea.base_kmm.data.vo.ReloadPaymentDTO
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.base_kmm.usecases.FeatureFlags
import com.jaldara.emea.base_kmm.usecases.GetHasReloadedUseCase
import com.jaldara.emea.base_kmm.usecases.SetHasReloadedUseCase
import com.jaldara.emea.cards_kmm.usecases.AutoReloadConfirmChallengeUseCase
import com.jaldara.emea.cards_kmm.usecases.AutoReloadPutSessionIdUseCase
import com.jaldara.emea.cards_kmm.usecases.GetCardsOrderedByHighestBalanceRefreshingUseCase
import com.jaldara.emea.cards_kmm.usecases.RefreshCardBalanceUseCase
import com.jaldara.emea.cards_kmm.usecases.ReloadConfirmChallengeUseCase
import com.jaldara.emea.cards_kmm.usecases.ReloadPutSessionIdUseCase
import com.jaldara.emea.cards_kmm.usecases.ReloadUseCase
import com.jaldara.emea.cards_kmm.usecases.ReloadUseCaseParam
import com.jaldara.emea.cards_kmm.viewmodels.PaymentMethodsState
import com.jaldara.emea.cards_kmm.viewmodels.ReloadViewModel
import com.jaldara.emea.utils.extensions.getNestedString
import com.jaldara.emea.utils.payments.GooglePaymentsHandler
import com.jaldara.emea.utils.payments.TransactionType
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONException
import org.json.JSONObject

class GooglePayReloadViewModel(
    googlePayLabel: String,
    private val paymentsClient: PaymentsClient,
    private val paymentsHandler: GooglePaymentsHandler,
    private val result: MutableStateFlow<Intent?>,
    refreshCardBalanceUseCase: RefreshCardBalanceUseCase,
    getCardsOrderedByHighestBalanceRefreshingUseCase: GetCardsOrderedByHighestBalanceRefreshingUseCase,
    getPaymentMethodsUseCase: GetPaymentMethodsUseCase,
    fetchPaymentMethodsUseCase: FetchPaymentMethodsUseCase,
    getHasReloadedUseCase: GetHasReloadedUseCase,
    setHasReloadedUseCase: SetHasReloadedUseCase,
    cardTransformationTransform: CardTransformationHelper,
    uaTagTracker: UATagTracker,
    override val reloadUseCase: ReloadUseCase,
    private val marketConfiguration: MarketConfiguration,
    webviewReturnUrl: String,
    reloadPutSessionIdUseCase: ReloadPutSessionIdUseCase,
    reloadConfirmChallengeUseCase: ReloadConfirmChallengeUseCase,
    autoReloadPutSessionIdUseCase: AutoReloadPutSessionIdUseCase,
    autoReloadConfirmChallengeUseCase: AutoReloadConfirmChallengeUseCase,
    analyticsHelper: AnalyticsHelper,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase,
) : ReloadViewModel(
    googlePayLabel,
    refreshCardBalanceUseCase,
    getCardsOrderedByHighestBalanceRefreshingUseCase,
    getPaymentMethodsUseCase,
    fetchPaymentMethodsUseCase,
    getHasReloadedUseCase,
    setHasReloadedUseCase,
    cardTransformationTransform,
    uaTagTracker,
    reloadUseCase,
    webviewReturnUrl,
    marketConfiguration,
    reloadPutSessionIdUseCase,
    reloadConfirmChallengeUseCase,
    autoReloadPutSessionIdUseCase,
    autoReloadConfirmChallengeUseCase,
    analyticsHelper,
    checkAppFeatureFlagConfigUseCase,
) {
    // Shows the injected result flow as observable data; this class itself only ever writes null
    // to it, in resetResult.
    val resultLD: KotlinLiveData<Intent?> = result.asKotlinLiveData()

    // Builds a stored-value transaction request through the handler; when the handler gives no
    // request, null is returned and no sheet is shown.
    private fun loadGooglePaymentData(price: String, currencyCode: String, countryCode: String): Task<PaymentData>? {
        val transactionType = TransactionType.SVC
        val paymentRequest = paymentsHandler.getDataPaymentRequest(price, currencyCode, countryCode, transactionType)

        return paymentRequest?.let {
            paymentsClient.loadPaymentData(it)
        }
    }

    fun reloadCard(activity: Activity) {
        // This string must match the one generateGooglePaymentMethod produces, otherwise a Google
        // Pay selection falls through to the base reload.
        if (_selectedPaymentMethodModel?.paymentMethodType == "google_pay") {
            // The price is the Double's string form, so a selected 25.0 becomes "25.0".
            val task = loadGooglePaymentData(
                selectedAmount.toString(),
                marketConfiguration.currencyCode,
                marketConfiguration.countryCode
            )
            // The activity gets the sheet's outcome under request code 0; a null task leaves the
            // screen unchanged.
            task?.let { AutoResolveHelper.resolveTask(it, activity, 0) }
        } else {
            reloadCard()
        }
    }

    fun resetResult() {
        result.value = null
    }

    fun googlePayReloadCard(context: Context, paymentData: PaymentData) {
        this.launchWithProgress {
            // Without a card or card id the coroutine returns quietly, before Google Pay is
            // confirmed.
            val balanceVO = _card ?: return@launchWithProgress
            val cardId = balanceVO.cardId ?: return@launchWithProgress
            // Confirmation runs before parsing, so it still happens when the payload later turns
            // out unreadable and the reload is skipped.
            paymentsHandler.confirmGooglePay(context, paymentData, TransactionType.SVC)
            val paymentVO= getPaymentVO(cardId, selectedAmount, paymentData) ?: return@launchWithProgress
            val respone = reloadUseCase(ReloadUseCaseParam(cardId, paymentVO))
            onCardReloaded(respone.cardBalanceVO)
        }
    }

    private suspend fun processGooglePayMethod(paymentMethods: List<PaymentMethodModel>): List<PaymentMethodModel> {
        // Works on a copy so the caller's list is left as it was; any Google Pay entry goes at the
        // end.
        val paymentMethodList = paymentMethods.toMutableList()
        val googlePayReady = paymentsHandler.isGooglePayReady(paymentsClient)
        if (!googlePayReady) return paymentMethodList
        // Readiness is checked first, so the flag is only looked up on devices that can pay.
        if (checkFeatureSuspend(FeatureFlags.MOP_GPay)) {
            paymentMethodList.add(generateGooglePaymentMethod())
        }
        return paymentMethodList
    }

    private fun generateGooglePaymentMethod() = PaymentMethodModel(paymentMethodType = "google_pay")

    private suspend fun getPaymentVO(cardId: String, selectedAmount: Double, paymentData: PaymentData): ReloadPaymentDTO? {
        return paymentData.toReloadPaymentVO(cardId, selectedAmount)
    }

    // Reads the token and billing address from the JSON that PaymentData.toJson returns.
    private suspend fun PaymentData.toReloadPaymentVO(cardId: String, selectedAmount: Double): ReloadPaymentDTO? {
        val paymentInfo = this.toJson()
        val infoJSON = JSONObject(paymentInfo)
        val rootObject = infoJSON.getJSONObject("paymentMethodData")
        // A JSONException from any nested read makes the whole payload null, which makes
        // googlePayReloadCard skip the reload.
        return try {
            val token = rootObject.getNestedString("token", "tokenizationData")
            val name = rootObject.getNestedString("name", "info", "billingAddress")
            val cardPostalCode = rootObject.getNestedString("postalCode", "info", "billingAddress")
            val cardLocality = rootObject.getNestedString("locality", "info", "billingAddress")
            val countryCode = rootObject.getNestedString("countryCode", "info", "billingAddress")
            val addressLine1 = rootObject.getNestedString("address1", "info", "billingAddress")
            val lastName = name.lastName()
            val firstName = name.firstName()
            // The billing locality is stored in the address's state field.
            val addressVO = AddressDTO(
                address1 = addressLine1,
                state = cardLocality,
                firstName = firstName,
                lastName = lastName,
                postalCode = cardPostalCode,
                country = countryCode
            )
            // toInt drops the fraction, so a selected 12.75 is sent as amount 12.
            ReloadPaymentDTO(
                cardId = cardId,
                paymentType = "GooglePay",
                amount = selectedAmount.toInt(), paymentToken = token,
                   paymentAddress = addressVO
            )
        } catch (e: JSONException) {
            null
        }
    }

    // The Google Pay entry is added before the base class builds PaymentMethodsState, so it gets
    // the same handling as the fetched methods.
    override suspend fun processPaymentMethods(methods: List<PaymentMethodModel>): PaymentMethodsState {
        val googlePayProcessedPaymentMethod = processGooglePayMethod(methods)
        return super.processPaymentMethods(googlePayProcessedPaymentMethod)
    }
}
