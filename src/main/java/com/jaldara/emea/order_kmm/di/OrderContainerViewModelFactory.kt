package com.jaldara.emea.order_kmm.di

import com.jaldara.emea.order_kmm.viewmodels.OrderContainerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Hands out a provider; the view model is only built when the provider is invoked.
object OrderContainerViewModelFactory : Function2<Scope, ParametersHolder, Function0<OrderContainerViewModel>> {
    /**
     * The parameters holder is unused; every call creates a separate provider over this scope.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Function0<OrderContainerViewModel> {
        return OrderContainerViewModelProvider(scope)
    }
}
