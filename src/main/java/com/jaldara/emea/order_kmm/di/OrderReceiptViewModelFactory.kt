package com.jaldara.emea.order_kmm.di

import com.jaldara.emea.order_kmm.viewmodels.OrderReceiptViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Hands out a provider; the view model is only built when the provider is invoked.
object OrderReceiptViewModelFactory : Function2<Scope, ParametersHolder, Function0<OrderReceiptViewModel>> {
    /**
     * Request parameters are ignored; each call hands back a new provider tied to this scope.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Function0<OrderReceiptViewModel> {
        return OrderReceiptViewModelProvider(scope)
    }
}
