/*
 * Koin definition that builds a CartRepositoryImpl with no dependencies and ignores the passed
 * parameters.
 */
package com.jaldara.emea.order_kmm.di

import com.jaldara.emea.order_kmm.data.CartRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val OrderCartRepositoryFactory: Scope.(ParametersHolder) -> CartRepositoryImpl = {
    CartRepositoryImpl()
}
