/*
 * Koin module that registers the review-order view models. Most constructor arguments are resolved
 * by type, while qualifiers pick the webview return URL and the result flow.
 */
package com.jaldara.emea.order.revieworder

import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.features.payments.AddCreditCardHandler
import com.jaldara.emea.ui.widgets.spinner.CardsSpinnerTransformer
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val reviewOrderModule = module {
    viewModel {
        // The spinner transformer wraps one resolved dependency, and the provider type is read
        // from the AddCreditCardHandler singleton.
        PaymentViewModel(
                androidContext(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                CardsSpinnerTransformer(get()),
                get(),
                get<AddCreditCardHandler>().paymentProviderType,
                get(qualifier = KMMDiConstants.WEBVIEW_RETURN_URL),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
        )
    }
    viewModel {
        // ReviewOrderActivity obtains this through viewModel(), so it is scoped to that activity.
        GooglePayViewModel(
                get(qualifier = KMMDiConstants.RESULT_FLOW),
                get(),
                get(),
        )
    }
}
