/*
 * Koin definition that creates a RefreshProductsUseCase over the scope's OrderRepository. Each
 * time this definition runs, it constructs a new use-case instance.
 */
package com.jaldara.emea.order_kmm.di

import com.jaldara.emea.order_kmm.data.OrderRepository
import com.jaldara.emea.order_kmm.usecases.RefreshProductsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val OrderRefreshProductsUseCaseFactory: Scope.(ParametersHolder) -> RefreshProductsUseCase = {
    RefreshProductsUseCase(get<OrderRepository>())
}
