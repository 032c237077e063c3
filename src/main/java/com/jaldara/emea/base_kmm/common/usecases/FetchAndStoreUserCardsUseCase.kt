/*
 * Unit-returning use case whose Params require refreshOnlyOutdated, while updateBalance defaults
 * to true when omitted; invoke is redeclared with that Params type.
 */
package com.jaldara.emea.base_kmm.common.usecases

import com.jaldara.emea.base_kmm.common.UseCase

interface FetchAndStoreUserCardsUseCase : UseCase<FetchAndStoreUserCardsUseCase.Params, Unit> {

    override suspend fun invoke(param: Params)

    data class Params(
        val refreshOnlyOutdated: Boolean,
        val updateBalance: Boolean = true
    )

}
