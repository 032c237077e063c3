package com.jaldara.emea.order_kmm.di

import com.jaldara.emea.order_kmm.viewmodels.PickStoreViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Hands out a provider; the view model is only built when the provider is invoked.
object PickStoreViewModelFactory : Function2<Scope, ParametersHolder, Function0<PickStoreViewModel>> {
    /**
     * Request parameters are ignored; each call returns a new provider bound to the given scope.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Function0<PickStoreViewModel> {
        return scope.pickStoreViewModelProvider()
    }
}
