/*
 * Binds CardsRepositoryImpl as the CardsRepository, resolving its three positional constructor
 * arguments from the scope by the types that constructor declares; parameters go unused.
 */
package com.jaldara.emea.cards_kmm.di

import com.jaldara.emea.cards_kmm.data.CardsRepository
import com.jaldara.emea.cards_kmm.data.CardsRepositoryImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CardsRepositoryDefinition : Function2<Scope, ParametersHolder, CardsRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CardsRepository {
        return CardsRepositoryImpl(scope.get(), scope.get(), scope.get())
    }
}
