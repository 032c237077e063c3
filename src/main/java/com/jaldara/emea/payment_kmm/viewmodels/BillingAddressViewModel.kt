/*
 * Backs a billing address form. On creation it loads a stored address or builds a blank one with
 * the market's country code and the user's name. Both actions save the address with that country
 * code, and the second also builds a payment method from the address and an optional required
 * action, then confirms it. Results are reported through nullable flags that reset to null once
 * observed.
 */
package com.jaldara.emea.payment_kmm.viewmodels

import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.base_kmm.common.AnalyticsHelper
import com.jaldara.emea.base_kmm.common.BaseViewModel
import com.jaldara.emea.base_kmm.common.KotlinLiveData
import com.jaldara.emea.base_kmm.common.usecases.GetBillingAddressUseCase
import com.jaldara.emea.base_kmm.common.usecases.GetUserUseCase
import com.jaldara.emea.base_kmm.data.state.BaseViewState
import com.jaldara.emea.base_kmm.data.vo.AddressDTO
import com.jaldara.emea.base_kmm.data.vo.BillingAddressDTO
import com.jaldara.emea.base_kmm.data.vo.HostedPaymentUrl
import com.jaldara.emea.base_kmm.data.vo.PaymentMethodDTO
import com.jaldara.emea.base_kmm.data.vo.RequiredActionDTO
import com.jaldara.emea.base_kmm.usecases.CheckAppFeatureFlagConfigUseCase
import com.jaldara.emea.payment_kmm.usecases.ConfirmAddPaymentMethodUseCase
import com.jaldara.emea.payment_kmm.usecases.StoreBillingAddressUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach

class BillingAddressViewModel(
    private val getBillingAddressUseCase: GetBillingAddressUseCase,
    private val storeBillingAddressUseCase: StoreBillingAddressUseCase,
    private val confirmAddPaymentMethodUseCase: ConfirmAddPaymentMethodUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val marketConfiguration: MarketConfiguration,
    checkAppFeatureFlagConfigUseCase: CheckAppFeatureFlagConfigUseCase,
    analyticsHelper: AnalyticsHelper,
) : BaseViewModel(analyticsHelper, checkAppFeatureFlagConfigUseCase) {

    /**
     * Emits a new BaseViewState whenever isLoading or errors changes, once both have emitted at
     * least once.
     */
    override val viewState: KotlinLiveData<BaseViewState> = combine(isLoading, errors) { loading, errors ->
        BaseViewState(loading, errors)
    }.asKotlinLiveData()

    private val _billingAddress = MutableStateFlow<BillingAddressDTO?>(null)
    /**
     * filterNotNull hides the initial null, so observers receive nothing until the load in init
     * has finished. Each access to the getter builds a new live data.
     */
    val billingAddress: KotlinLiveData<BillingAddressDTO>
        get() = _billingAddress.filterNotNull().asKotlinLiveData()

    // Values are reset after emission so each event is delivered only once.
    private val _billingAddressSaved = MutableStateFlow<Boolean?>(null)
    /**
     * onEach runs before the value is passed on, so the backing flow drops back to null. Observers
     * can then also receive that null, so only true marks a completed save.
     */
    val billingAddressSaved: KotlinLiveData<Boolean?>
        get() = _billingAddressSaved
            .onEach { _billingAddressSaved.value = null }
            .asKotlinLiveData()

    private val _paymentMethodConfirmed = MutableStateFlow<Boolean?>(null)
    val paymentMethodConfirmed: KotlinLiveData<Boolean?>
        get() = _paymentMethodConfirmed
            .onEach { _paymentMethodConfirmed.value = null }
            .asKotlinLiveData()

    init {
        launch {
            // The let block returns Unit, so run executes only when the use case returns null.
            getBillingAddressUseCase(Unit)?.let { billingAddress ->
                _billingAddress.value = billingAddress
            } ?: run {
                val user = getUserUseCase(Unit)
                // Fallback is a blank form with empty strings, the market country and the user's
                // names, which stay null if there is no user.
                _billingAddress.value = BillingAddressDTO(
                    addressLine1 = "",
                    addressLine2 = "",
                    city = "",
                    postalCode = "",
                    countryCode = marketConfiguration.countryCode,
                    firstName = user?.firstName,
                    lastName = user?.lastName,
                )
            }
        }
    }

    fun storeBillingAddress(
        address: BillingAddressDTO,
    ) {
        // Runs through plain launch, while confirmAddPaymentMethod uses launchWithProgress.
        launch {
            // Any country code in the form is replaced by the market's.
            storeBillingAddressUseCase(
                address.copy(
                    countryCode = marketConfiguration.countryCode,
                )
            )

            // Reached only after the store call returns without throwing.
            _billingAddressSaved.value = true
        }
    }

    fun confirmAddPaymentMethod(
        requiredAction: RequiredActionDTO?,
        address: BillingAddressDTO,
    ) {
        launchWithProgress {
            // The address is stored before confirmation, so it stays saved even if the
            // confirmation call then throws.
            storeBillingAddressUseCase(
                address.copy(
                    countryCode = marketConfiguration.countryCode,
                )
            )

            // With a null requiredAction, both session and the hosted payment reference are null.
            // The country again comes from the market configuration, matching the stored copy.
            val paymentMethodDTO = PaymentMethodDTO(
                session = requiredAction?.intent,
                billingAddress = AddressDTO(
                    firstName = address.firstName,
                    lastName = address.lastName,
                    address1 = address.addressLine1,
                    address2 = address.addressLine2,
                    city = address.city,
                    postalCode = address.postalCode,
                    country = marketConfiguration.countryCode,
                ),
                hostedPayment = HostedPaymentUrl(
                    reference = requiredAction?.hostedPayment?.reference,
                ),
            )

            confirmAddPaymentMethodUseCase(paymentMethodDTO)

            // Set only after confirmation returns without throwing, and reset once observed, as
            // billingAddressSaved is.
            _paymentMethodConfirmed.value = true
        }
    }
}
