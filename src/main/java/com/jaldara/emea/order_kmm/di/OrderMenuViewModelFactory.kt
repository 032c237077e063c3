/*
 * Koin definition that returns a lambda, so a new MenuViewModel is built from the captured scope
 * on each invocation.
 */
package com.jaldara.emea.order_kmm.di

import com.jaldara.emea.order_kmm.viewmodels.MenuViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val OrderMenuViewModelFactory: Scope.(ParametersHolder) -> () -> MenuViewModel = {
    { OrderMenuViewModelProvider(this) }
}
