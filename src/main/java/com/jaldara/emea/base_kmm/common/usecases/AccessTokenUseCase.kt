/*
 * Use case contract that turns a token type and a URL into a String result.
 */
package com.jaldara.emea.base_kmm.common.usecases

import com.jaldara.emea.base_kmm.common.UseCase

interface AccessTokenUseCase : UseCase<AccessTokenUseCase.Params, String> {

    data class Params(val type: TokenType, val url: String)

}
