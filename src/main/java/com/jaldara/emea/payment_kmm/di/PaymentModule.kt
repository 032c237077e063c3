/*
 * Koin module that wires the payment feature in layers: an encrypted Realm database and an HTTP
 * API service feed the DAO and repository, use cases sit on the repository, and view model
 * providers sit on the use cases. Most bindings are singles, shared for the life of the Koin
 * container; factories build a new instance on every lookup. Named qualifiers from KMMDiConstants
 * pick the payment Realm, the HTTP client, the return URL and each view model provider out from
 * other bindings of the same type.
 */
package com.jaldara.emea.payment_kmm.di

import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.common.DeletePaymentMethodsUseCase
import com.jaldara.emea.base_kmm.common.FlowPaymentMethodsUseCase
import com.jaldara.emea.base_kmm.common.usecases.FetchPaymentMethodsUseCase
import com.jaldara.emea.base_kmm.common.usecases.GetBillingAddressUseCase
import com.jaldara.emea.base_kmm.common.usecases.GetPaymentMethodsUseCase
import com.jaldara.emea.base_kmm.utils.realm.RealmDatabaseConfig
import com.jaldara.emea.base_kmm.utils.realm.createRealm
import com.jaldara.emea.payment_kmm.data.PaymentApiService
import com.jaldara.emea.payment_kmm.data.PaymentApiServiceImpl
import com.jaldara.emea.payment_kmm.data.PaymentDao
import com.jaldara.emea.payment_kmm.data.PaymentDaoImpl
import com.jaldara.emea.payment_kmm.data.PaymentRepository
import com.jaldara.emea.payment_kmm.data.PaymentRepositoryImpl
import com.jaldara.emea.payment_kmm.data.vo.PaymentMethodEntity
import com.jaldara.emea.payment_kmm.usecases.AddPaymentMethodUseCase
import com.jaldara.emea.payment_kmm.usecases.ConfirmAddPaymentMethodUseCase
import com.jaldara.emea.payment_kmm.usecases.ConfirmChallengeUseCase
import com.jaldara.emea.payment_kmm.usecases.DeletePaymentMethodsUseCaseImpl
import com.jaldara.emea.payment_kmm.usecases.FetchPaymentMethodsUseCaseImpl
import com.jaldara.emea.payment_kmm.usecases.FlowPaymentMethodsUseCaseImpl
import com.jaldara.emea.payment_kmm.usecases.GetBillingAddressUseCaseImpl
import com.jaldara.emea.payment_kmm.usecases.GetPaymentMethodUseCase
import com.jaldara.emea.payment_kmm.usecases.GetPaymentMethodsUseCaseImpl
import com.jaldara.emea.payment_kmm.usecases.PutSessionIdUseCase
import com.jaldara.emea.payment_kmm.usecases.StoreBillingAddressUseCase
import com.jaldara.emea.payment_kmm.usecases.UpdatePaymentMethodUseCase
import com.jaldara.emea.payment_kmm.viewmodels.BillingAddressViewModel
import com.jaldara.emea.payment_kmm.viewmodels.CreditCardViewModel
import com.jaldara.emea.payment_kmm.viewmodels.CreditCardWebViewModel
import io.realm.kotlin.Realm
import org.koin.dsl.bind
import org.koin.dsl.module

val paymentKmmModule = module {
    // Qualified with REALM_PAYMENT so that PaymentDaoImpl at the DAO binding gets this database
    // rather than another Realm. The schema set holds only PaymentMethodEntity, and Realm requires
    // schemaVersion to rise when that schema changes. The error reporter and encryption key also
    // come from qualified bindings.
    single<Realm>(KMMDiConstants.REALM_PAYMENT) {
        createRealm(
            reporter = get(KMMDiConstants.NON_FATAL_ERROR_REPORTER),
            config = RealmDatabaseConfig(
                name = "payment.realm",
                schemaVersion = 0L,
                schema = setOf(PaymentMethodEntity::class),
                encryptionKey = get(KMMDiConstants.REALM_ENCRYPTION_KEY),
            )
        )
    }

    single<PaymentApiService> {
        // Takes the HTTP client registered under MAIN_HTTP_CLIENT, not an unqualified one.
        PaymentApiServiceImpl(get(KMMDiConstants.MAIN_HTTP_CLIENT))
    }
    // The instance is registered as the Impl type, and bind also exposes it as PaymentRepository,
    // so both lookups return the same singleton. Its three constructor arguments are resolved by
    // type.
    single { PaymentRepositoryImpl(get(), get(), get()) } bind PaymentRepository::class
    single<PaymentDao> {
        PaymentDaoImpl(get(KMMDiConstants.REALM_PAYMENT))
    }

    single { FetchPaymentMethodsUseCaseImpl(get()) } bind FetchPaymentMethodsUseCase::class
    single { AddPaymentMethodUseCase(get(), get()) }
    single { UpdatePaymentMethodUseCase(get()) }
    single { DeletePaymentMethodsUseCaseImpl(get()) } bind DeletePaymentMethodsUseCase::class
    single { PutSessionIdUseCase(get()) }
    single { ConfirmChallengeUseCase(get()) }
    // This is a factory, unlike the singles around it, so every resolution builds a fresh
    // ConfirmAddPaymentMethodUseCase.
    factory { ConfirmAddPaymentMethodUseCase(get()) }
    single { FlowPaymentMethodsUseCaseImpl(get()) } bind FlowPaymentMethodsUseCase::class
    single { GetPaymentMethodsUseCaseImpl(get()) } bind GetPaymentMethodsUseCase::class
    single { GetPaymentMethodUseCase(get()) }
    // The factory binding plus bind means each request for GetBillingAddressUseCase builds a new
    // GetBillingAddressUseCaseImpl.
    factory { GetBillingAddressUseCaseImpl(get()) } bind GetBillingAddressUseCase::class
    factory { StoreBillingAddressUseCase(get()) }
    // View model factories hand out a provider lambda that builds the view model when invoked
    factory(KMMDiConstants.VM_CREDIT_CARD) {
        {
            // get() inside the lambda runs only when the provider is invoked. So each call builds
            // a new view model, and a missing dependency throws at that moment, not when the
            // provider is fetched.
            CreditCardViewModel(
                addPaymentMethodUseCase = get(),
                putSessionIdUseCase = get(),
                confirmChallengeUseCase = get(),
                getPaymentMethodUseCase = get(),
                updatePaymentMethodUseCase = get(),
                checkAppFeatureFlagConfigUseCase = get(),
                analyticsHelper = get(),
            )
        }
    }
    factory(KMMDiConstants.VM_BILLING_ADDRESS) {
        {
            // The billing address, store and confirm use cases are factories, so each new
            // BillingAddressViewModel receives its own instances of them.
            BillingAddressViewModel(
                getBillingAddressUseCase = get(),
                storeBillingAddressUseCase = get(),
                confirmAddPaymentMethodUseCase = get(),
                getUserUseCase = get(),
                marketConfiguration = get(),
                checkAppFeatureFlagConfigUseCase = get(),
                analyticsHelper = get(),
            )
        }
    }
    factory(KMMDiConstants.VM_CREDIT_CARD_WEB) {
        {
            // The return URL is resolved from the WEBVIEW_RETURN_URL-qualified binding, so it can
            // be supplied apart from any other String in the graph.
            CreditCardWebViewModel(
                addPaymentMethodUseCase = get(),
                webviewReturnUrl = get(KMMDiConstants.WEBVIEW_RETURN_URL),
                checkAppFeatureFlagConfigUseCase = get(),
                analyticsHelper = get(),
            )
        }
    }
}
