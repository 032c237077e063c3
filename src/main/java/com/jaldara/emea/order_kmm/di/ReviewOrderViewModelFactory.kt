package com.jaldara.emea.order_kmm.di

import com.jaldara.emea.order_kmm.viewmodels.ReviewOrderViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Hands out a provider; the view model is only built when the provider is invoked.
object ReviewOrderViewModelFactory : Function2<Scope, ParametersHolder, Function0<ReviewOrderViewModel>> {
    /**
     * Request parameters are ignored; each call returns a new provider that resolves from this
     * scope.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Function0<ReviewOrderViewModel> {
        return ReviewOrderViewModelProvider(scope)
    }
}
