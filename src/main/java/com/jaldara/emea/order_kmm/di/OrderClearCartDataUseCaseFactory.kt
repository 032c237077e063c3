/*
 * Koin definition that builds ClearCartDataUseCaseImpl around whichever CartRepository the scope
 * resolves. That binding must be resolvable when this runs.
 */
package com.jaldara.emea.order_kmm.di

import com.jaldara.emea.order_kmm.data.CartRepository
import com.jaldara.emea.order_kmm.usecases.ClearCartDataUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val OrderClearCartDataUseCaseFactory: (Scope.(ParametersHolder) -> ClearCartDataUseCaseImpl) = {
    ClearCartDataUseCaseImpl(get<CartRepository>())
}
