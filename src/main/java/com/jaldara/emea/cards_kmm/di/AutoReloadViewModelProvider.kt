/*
 * Builds a new AutoReloadViewModel each time it is invoked, resolving all fourteen constructor
 * arguments from the captured Koin scope by their parameter types.
 */
package com.jaldara.emea.cards_kmm.di

import com.jaldara.emea.cards_kmm.viewmodels.AutoReloadViewModel
import org.koin.core.scope.Scope

internal class AutoReloadViewModelProvider(private val scope: Scope) : () -> AutoReloadViewModel {
    override fun invoke(): AutoReloadViewModel {
        // Each unqualified scope.get() runs on every invocation. Use cases bound with factory
        // therefore come back new for each view model, while single bindings are shared. A type
        // with no binding throws here, not when the provider is created.
        return AutoReloadViewModel(
            marketConfiguration = scope.get(),
            refreshCardBalanceUseCase = scope.get(),
            getPaymentMethodsUseCase = scope.get(),
            fetchPaymentMethodsUseCase = scope.get(),
            autoReloadUseCase = scope.get(),
            cardTransformationHelper = scope.get(),
            uaTagTracker = scope.get(),
            reloadUseCase = scope.get(),
            reloadPutSessionIdUseCase = scope.get(),
            reloadConfirmChallengeUseCase = scope.get(),
            autoReloadPutSessionIdUseCase = scope.get(),
            autoReloadConfirmChallengeUseCase = scope.get(),
            analyticsHelper = scope.get(),
            checkAppFeatureFlagConfigUseCase = scope.get()
        )
    }
}
