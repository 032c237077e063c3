/*
 * Backs the credit card screen: adding, loading and updating a card, plus any extra step the
 * payment service asks for after an add. Each action runs its use case inside launchWithProgress,
 * and loading and error state are published through viewState. Adding a card puts its
 * RequiredActionDTO result in _requiredAction, and the screen answers with putSessionId or
 * confirmChallenge. Success of putSessionId, confirmChallenge or an update is signalled through
 * _addCreditCard.
 */
package com.jaldara.emea.payment_kmm.viewmodels

import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.data.model.PaymentMethodModel
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.data.vo.ChallengeConfirmationDTO
import com.jaldara.emea.base_kmm.data.vo.DeviceDataSessionIdRequestDTO
import com.jaldara.emea.base_kmm.data.vo.PaymentMethod
import com.jaldara.emea.base_kmm.data.vo.PaymentMethodDTO
import com.jaldara.emea.base_kmm.data.vo.RequiredActionDTO
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.base_kmm.utils.analytics.AnalyticsEvent
import com.jaldara.emea.payment_kmm.usecases.AddPaymentMethodUseCase
import com.jaldara.emea.payment_kmm.usecases.ConfirmChallengeUseCase
import com.jaldara.emea.payment_kmm.usecases.GetPaymentMethodUseCase
import com.jaldara.emea.payment_kmm.usecases.PutSessionIdUseCase
import com.jaldara.emea.payment_kmm.usecases.UpdatePaymentMethodUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach

class CreditCardViewModel(
    private val addPaymentMethodUseCase: AddPaymentMethodUseCase,
    private val putSessionIdUseCase: PutSessionIdUseCase,
    private val confirmChallengeUseCase: ConfirmChallengeUseCase,
    private val getPaymentMethodUseCase: GetPaymentMethodUseCase,
    private val updatePaymentMethodUseCase: UpdatePaymentMethodUseCase,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase,
    analyticsHelper: AnalyticsHelper
) : BaseViewModel(analyticsHelper, checkAppFeatureFlagConfigUseCase) {

    /**
     * combine emits a new BaseViewState each time either source emits, but only after both have
     * emitted at least once.
     */
    override val viewState: KotlinLiveData<BaseViewState> = combine(
            isLoading(),
            getErrors()
        ) { loading, errors ->
            BaseViewState(loading, errors)
        }.asKotlinLiveData()

    /**
     * Unit works as a bare success signal, and null means no signal is pending.
     */
    private val _addCreditCard = MutableStateFlow<Unit?>(null)
    private val _requiredAction = MutableStateFlow<RequiredActionDTO?>(null)
    /**
     * This is never reset, so it keeps the last loaded method; the getter drops the initial null.
     */
    private val _paymentMethod = MutableStateFlow<PaymentMethod?>(null)

    // One-shot events: the value is cleared as soon as it has been emitted
    fun getAddCreditCard() = _addCreditCard.onEach { _addCreditCard.value = null }.asKotlinLiveData()
    /**
     * The no-argument overload exposes the stream, while the overload taking a PaymentMethodModel
     * starts a load into it.
     */
    fun getPaymentMethod() = _paymentMethod.filterNotNull().asKotlinLiveData()
    fun getRequiredAction() = _requiredAction.onEach { _requiredAction.value = null }.asKotlinLiveData()

    fun getPaymentMethod(paymentMethodModel: PaymentMethodModel) {
        launchWithProgress {
            _paymentMethod.value = getPaymentMethodUseCase(paymentMethodModel)
        }
    }

    fun addCreditCard(paymentMethodVO: PaymentMethodDTO) =
        launchWithProgress(
            event = AnalyticsEvent.General.ADD_CREDIT_CARD,
        ) {
            // Observers of getRequiredAction receive this result and pick the next step from it.
            _requiredAction.value = addPaymentMethodUseCase(paymentMethodVO)
        }

    fun putSessionId(hrefUrl: String, data: DeviceDataSessionIdRequestDTO) {
        launchWithProgress(
            onError = { throwable ->
                if (throwable is RequiredActionDTO) {
                    // A RequiredActionDTO is thrown as an error here, so it is published as the
                    // next required action, and the same throwable is still returned in every
                    // case.
                    _requiredAction.value = throwable
                }
                throwable
            }
        ) {
            putSessionIdUseCase(PutSessionIdUseCase.Param(hrefUrl, data))
            // This is reached only if putSessionIdUseCase returns without throwing.
            _addCreditCard.value = Unit
        }
    }

    fun confirmChallenge(requiredAction: ChallengeConfirmationDTO) {
        launchWithProgress {
            confirmChallengeUseCase(requiredAction)
            // This is reached only after the challenge confirmation succeeds.
            _addCreditCard.value = Unit
        }
    }

    fun updateCreditCard(paymentMethodVO: PaymentMethodDTO) =
        launchWithProgress(
            event = AnalyticsEvent.General.UPDATE_CREDIT_CARD
        ) {
            updatePaymentMethodUseCase(paymentMethodVO)
            // An update reuses the add signal, so observers see a successful update the same way
            // as a successful add.
            _addCreditCard.value = Unit
        }
}
