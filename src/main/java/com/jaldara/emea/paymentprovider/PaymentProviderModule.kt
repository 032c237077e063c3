/*
 * Registers the payment provider dependencies in a Koin module. Card-entry and confirmation
 * objects are factories, so each injection gets a new instance. The Cardinal configuration, the
 * Google payments handler and its payments client are singletons, built once on first use. Several
 * bindings share the qualified webview return URL and telemetry client, and the payments client is
 * built from the handler singleton.
 */
package com.jaldara.emea.paymentprovider

import com.cardinalcommerce.cardinalmobilesdk.enums.CardinalEnvironment
import com.cardinalcommerce.cardinalmobilesdk.enums.CardinalRenderType
import com.cardinalcommerce.cardinalmobilesdk.enums.CardinalUiType
import com.cardinalcommerce.cardinalmobilesdk.models.CardinalConfigurationParameters
import com.cardinalcommerce.shared.userinterfaces.UiCustomization
import com.jaldara.emea.base_kmm.Environment
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.features.cards.PaymentProviderConfirmation
import com.jaldara.emea.features.payments.AddCreditCardHandler
import com.jaldara.emea.order.revieworder.PaymentProviderSubmitOrderChallengeConfirmation
import com.jaldara.emea.order.revieworder.PaymentProviderSubmitOrderHostedPaymentConfirmation
import com.jaldara.emea.paymentprovider.challenge.ChallengeViewModel
import com.jaldara.emea.paymentprovider.challenge.PaymentProviderSubmitOrderChallengeConfirmationImpl
import com.jaldara.emea.paymentprovider.googlepay.GooglePaymentsHandlerImpl
import com.jaldara.emea.paymentprovider.hostedpayment.EmptyPaymentProviderSubmitOrderHostedPaymentConfirmationImpl
import com.jaldara.emea.utils.payments.GooglePaymentsHandler
import org.json.JSONArray
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

val paymentProviderModule = module {
    // Arguments without a qualifier are resolved by type, while the qualified ones are resolved by
    // the named KMMDiConstants keys. A missing definition for any of them fails only when this
    // factory is first resolved.
    factory<AddCreditCardHandler> {
        AddCreditCardHandlerImpl(
            get(),
            get(KMMDiConstants.TELEMETRY_CLIENT),
            get(KMMDiConstants.WEBVIEW_RETURN_URL)
        )
    }

    factory<PaymentProviderConfirmation> {
        WPPaymentProviderConfirmationImpl(
            get(),
            get(KMMDiConstants.WEBVIEW_RETURN_URL),
            get()
        )
    }

    factory<PaymentProviderSubmitOrderChallengeConfirmation> {
        PaymentProviderSubmitOrderChallengeConfirmationImpl(
            get(),
            get(KMMDiConstants.WEBVIEW_RETURN_URL),
            get(),
            get(KMMDiConstants.TELEMETRY_CLIENT)
        )
    }

    // The factory's inferred type is the concrete class, and `bind` also registers it under the
    // interface, so injection works under either type.
    factory { EmptyPaymentProviderSubmitOrderHostedPaymentConfirmationImpl() } bind
    PaymentProviderSubmitOrderHostedPaymentConfirmation::class

    single {
        CardinalConfigurationParameters().apply {
            // Environment.TEST selects Cardinal STAGING, and every other Environment value selects
            // PRODUCTION.
            val cardinalEnv =
                if (get<Environment>() == Environment.TEST) CardinalEnvironment.STAGING else CardinalEnvironment.PRODUCTION
            environment = cardinalEnv
            requestTimeout = 8000
            challengeTimeout = 5
            // All five render types are put into one JSONArray, because the SDK takes them as an
            // array.
            renderType = JSONArray()
                .put(CardinalRenderType.OTP)
                .put(CardinalRenderType.SINGLE_SELECT)
                .put(CardinalRenderType.MULTI_SELECT)
                .put(CardinalRenderType.OOB)
                .put(CardinalRenderType.HTML)
            uiType = CardinalUiType.BOTH
            uiCustomization = UiCustomization()
        }
    }

    single<GooglePaymentsHandler> {
        // Because this is a single, the properties are read once and both merchant ids stay fixed
        // for the container's lifetime.
        val extras = TorbeTixProperties(androidApplication())
        GooglePaymentsHandlerImpl(extras.mopGatewayMerchantId, extras.svcGatewayMerchantId)
    }

    // Resolving this client also resolves the handler singleton, so the client is created once by
    // that same handler instance.
    single { get<GooglePaymentsHandler>().createPaymentsClient(androidApplication()) }

    // The viewModel DSL ties the instance to the Android ViewModel lifecycle, not to the factory
    // or single rules above.
    viewModel {
        ChallengeViewModel(get(), get())
    }
}
