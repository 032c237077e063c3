/*
 * Adds a credit card through a hosted web page in two calls. startCreditCardFlow sends the payment
 * method with the return URL attached, saves the returned required action in requiredAction and
 * publishes WebUrlReceived. onCreditCardAdded later publishes CreditCardAdded with that saved
 * action, its hosted payment set to the transaction id. Because both calls share requiredAction,
 * onCreditCardAdded gives a useful result only after startCreditCardFlow has finished. Statuses
 * are wrapped in Mailbox and exposed as KotlinLiveData, and viewState merges the loading and error
 * flows.
 */
package com.jaldara.emea.payment_kmm.viewmodels

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.data.state.Mailbox
import com.jaldara.emea.base_kmm.data.vo.HostedPaymentDetailsDTO
import com.jaldara.emea.base_kmm.data.vo.HostedPaymentUrl
import com.jaldara.emea.base_kmm.data.vo.PaymentMethodDTO
import com.jaldara.emea.base_kmm.data.vo.RequiredActionDTO
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.payment_kmm.usecases.AddPaymentMethodUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class CreditCardWebViewModel(
    private val addPaymentMethodUseCase: AddPaymentMethodUseCase,
    private val webviewReturnUrl: String,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase,
    analyticsHelper: AnalyticsHelper
) : BaseViewModel(analyticsHelper, checkAppFeatureFlagConfigUseCase) {

    /**
     * combine emits a new BaseViewState each time either source flow changes, once both have
     * emitted.
     */
    override val viewState: KotlinLiveData<BaseViewState> =
        combine(isLoading(), getErrors()) { isLoading: Boolean, errors: Mailbox<Throwable> ->
            BaseViewState(isLoading, errors)
        }
            .asKotlinLiveData()

    private val _creditCardStatus = MutableStateFlow<Mailbox<CreditCardWebFlowStatus>>(Mailbox(CreditCardWebFlowStatus.NotStarted))
    val creditCardStatus: KotlinLiveData<Mailbox<CreditCardWebFlowStatus>>
        get() = _creditCardStatus.asKotlinLiveData()
    private var requiredAction: RequiredActionDTO? = null

    fun startCreditCardFlow(paymentMethodVO: PaymentMethodDTO) {
        launchWithProgress(AnalyticsEvent.General.ADD_CREDIT_CARD) {
            // If the use case throws, the status assignment below never runs, so the status keeps
            // its last value.
            requiredAction = addPaymentMethodUseCase.invoke(
                paymentMethodVO.copy(
                    hostedPayment = HostedPaymentUrl(
                        webviewReturnUrl
                    )
                )
            )

            _creditCardStatus.value =
                Mailbox(CreditCardWebFlowStatus.WebUrlReceived(requiredAction = requiredAction))
        }
    }

    fun onCreditCardAdded(transactionId: String) {
        _creditCardStatus.value = Mailbox(
            CreditCardWebFlowStatus.CreditCardAdded(
                requiredAction = requiredAction?.copy(
                    hostedPayment = HostedPaymentDetailsDTO(
                        reference = transactionId
                    )
                )
            )
        )
    }
}
