/*
 * Koin definition that returns an AutoReloadViewModelProvider holding the resolving scope, so the
 * view model itself is built later, on demand.
 */
package com.jaldara.emea.cards_kmm.di

import com.jaldara.emea.cards_kmm.viewmodels.AutoReloadViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AutoReloadViewModelFactory : Function2<Scope, ParametersHolder, () -> AutoReloadViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): AutoReloadViewModelProvider = AutoReloadViewModelProvider(scope)
}
