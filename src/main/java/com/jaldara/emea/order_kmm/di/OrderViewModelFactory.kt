/*
 * Koin definition that returns a deferred builder. The OrderViewModel is created only when the
 * returned lambda is called, using the captured scope.
 */
package com.jaldara.emea.order_kmm.di

import com.jaldara.emea.order_kmm.viewmodels.OrderViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val OrderViewModelFactory: Scope.(ParametersHolder) -> () -> OrderViewModel = {
    { OrderViewModelProvider(this) }
}
