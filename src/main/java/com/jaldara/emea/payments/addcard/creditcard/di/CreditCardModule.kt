/*
 * Wires the credit card flow's Koin graph: a named result contract for the payment methods screen,
 * plus three view models created by calling factory functions that are looked up by qualifier.
 */
package com.jaldara.emea.payments.addcard.creditcard.di

import androidx.activity.result.contract.ActivityResultContract
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.features.payments.PaymentMethodScreen
import com.jaldara.emea.payment_kmm.viewmodels.BillingAddressViewModel
import com.jaldara.emea.payment_kmm.viewmodels.CreditCardViewModel
import com.jaldara.emea.payment_kmm.viewmodels.CreditCardWebViewModel
import com.jaldara.emea.payments.PaymentMethodsContract
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val creditCardModule = module {
    // Registered as a factory, so each lookup builds a new contract; it must be requested with the
    // "paymentMethods" qualifier.
    factory<ActivityResultContract<PaymentMethodScreen, Boolean>>(
        named("paymentMethods")
    ) { PaymentMethodsContract() }

    // View models are built by factories registered in the shared module under these qualifiers
    viewModel {
        // The resolved function is invoked on every creation, so each view model owner gets a new
        // instance.
        get<() -> CreditCardViewModel>(KMMDiConstants.VM_CREDIT_CARD).invoke()
    }

    viewModel {
        get<() -> BillingAddressViewModel>(KMMDiConstants.VM_BILLING_ADDRESS).invoke()
    }
    
    viewModel {
        get<() -> CreditCardWebViewModel>(KMMDiConstants.VM_CREDIT_CARD_WEB).invoke()
    }
}
