/*
 * Builds a new CardsViewModel on each invocation, resolving its four dependencies from the
 * captured scope at that moment by their parameter types.
 */
package com.jaldara.emea.cards_kmm.di

import com.jaldara.emea.cards_kmm.viewmodels.CardsViewModel
import org.koin.core.scope.Scope

internal class CardsViewModelProvider(private val scope: Scope) : () -> CardsViewModel {
    override fun invoke(): CardsViewModel {
        return CardsViewModel(
            refreshCardBalanceUseCase = scope.get(),
            addDigitalCardUseCase = scope.get(),
            analyticsHelper = scope.get(),
            checkAppFeatureFlagConfigUseCase = scope.get()
        )
    }
}
