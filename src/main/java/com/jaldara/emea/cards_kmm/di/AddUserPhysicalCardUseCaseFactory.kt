/*
 * Builds an AddUserPhysicalCardUseCase from a Koin scope by resolving its CardsRepository,
 * PreferencesRepository and UATagTracker, matching the Scope-plus-parameters shape of a Koin
 * definition body.
 */
package com.jaldara.emea.cards_kmm.di

import com.jaldara.emea.base_kmm.common.UATagTracker
import com.jaldara.emea.base_kmm.data.preferences.PreferencesRepository
import com.jaldara.emea.cards_kmm.data.CardsRepository
import com.jaldara.emea.cards_kmm.usecases.AddUserPhysicalCardUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AddUserPhysicalCardUseCaseFactory : Function2<Scope, ParametersHolder, AddUserPhysicalCardUseCase> {
    /**
     * All three lookups pass a null qualifier, so only the unqualified definition of each type is
     * used.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AddUserPhysicalCardUseCase =
        AddUserPhysicalCardUseCase(
            scope.get(CardsRepository::class, null, null),
            scope.get(PreferencesRepository::class, null, null),
            scope.get(UATagTracker::class, null, null)
        )
}
