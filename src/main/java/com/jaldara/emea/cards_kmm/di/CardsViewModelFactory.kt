/*
 * Koin definition that returns a CardsViewModelProvider holding the resolving scope, so each
 * CardsViewModel is built only when the provider is called.
 */
package com.jaldara.emea.cards_kmm.di

import com.jaldara.emea.cards_kmm.viewmodels.CardsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CardsViewModelFactory : Function2<Scope, ParametersHolder, () -> CardsViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): CardsViewModelProvider = CardsViewModelProvider(scope)
}
