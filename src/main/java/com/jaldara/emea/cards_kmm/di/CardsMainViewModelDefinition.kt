/*
 * Yields a lambda, not a view model: each lambda call builds a new CardsMainViewModel and resolves
 * its two arguments by type at that moment.
 */
package com.jaldara.emea.cards_kmm.di

import com.jaldara.emea.cards_kmm.viewmodels.CardsMainViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CardsMainViewModelDefinition : Function2<Scope, ParametersHolder, Function0<CardsMainViewModel>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Function0<CardsMainViewModel> = {
        CardsMainViewModel(scope.get(), scope.get())
    }
}
