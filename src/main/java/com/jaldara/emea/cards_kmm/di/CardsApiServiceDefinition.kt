/*
 * Koin definition that builds a CardsApiServiceImpl around the HTTP client bound under the
 * MAIN_HTTP_CLIENT qualifier.
 */
package com.jaldara.emea.cards_kmm.di

import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.base_kmm.data.StarbucksHttpClient
import com.jaldara.emea.cards_kmm.data.CardsApiService
import com.jaldara.emea.cards_kmm.data.CardsApiServiceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CardsApiServiceDefinition : Function2<Scope, ParametersHolder, CardsApiService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CardsApiService =
        CardsApiServiceImpl(scope.get<StarbucksHttpClient>(KMMDiConstants.MAIN_HTTP_CLIENT))
}
