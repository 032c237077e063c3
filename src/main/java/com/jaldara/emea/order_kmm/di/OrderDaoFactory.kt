/*
 * Gives Koin an OrderDao backed by OrderDaoImpl, built from two qualified dependencies in the
 * calling scope.
 */
package com.jaldara.emea.order_kmm.di

import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.order_kmm.data.OrderDao
import com.jaldara.emea.order_kmm.data.OrderDaoImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OrderDaoFactory : Function2<Scope, ParametersHolder, OrderDao> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): OrderDao {
        // The arguments are positional, so the realm-then-telemetry order must match the
        // constructor; the qualifiers choose between definitions.
        return OrderDaoImpl(
            scope.get(qualifier = KMMDiConstants.REALM_ORDER),
            scope.get(qualifier = KMMDiConstants.TELEMETRY_CLIENT)
        )
    }
}
