/*
 * Koin definition that returns a factory function instead of a view model, so each call of the
 * result builds a fresh ErrorDetailsViewModel.
 */
package com.jaldara.emea.base_kmm.di

import com.jaldara.emea.base_kmm.viewmodels.ErrorDetailsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ErrorDetailsViewModelDefinition : Function2<Scope, ParametersHolder, () -> ErrorDetailsViewModel> by {
    scope: Scope,
    _: ParametersHolder,
    ->
    ErrorDetailsViewModelProvider(scope)
}
