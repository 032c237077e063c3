/*
 * Koin definition that returns an EditCardViewModelProvider holding the resolving scope, which
 * defers building EditCardViewModel until the provider is called.
 */
package com.jaldara.emea.cards_kmm.di

import com.jaldara.emea.cards_kmm.viewmodels.EditCardViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EditCardViewModelFactory : Function2<Scope, ParametersHolder, () -> EditCardViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): EditCardViewModelProvider = EditCardViewModelProvider(scope)
}
