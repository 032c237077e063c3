/*
 * Builds a SetUserCardNicknameUseCase for Koin using the CardsRepository from the supplied scope.
 */
package com.jaldara.emea.cards_kmm.di

import com.jaldara.emea.cards_kmm.data.CardsRepository
import com.jaldara.emea.cards_kmm.usecases.SetUserCardNicknameUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SetUserCardNicknameUseCaseFactory : Function2<Scope, ParametersHolder, SetUserCardNicknameUseCase> {
    /**
     * Koin throws during this lookup when no unqualified CardsRepository definition is registered.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SetUserCardNicknameUseCase =
        SetUserCardNicknameUseCase(
            scope.get(CardsRepository::class, null, null)
        )
}
