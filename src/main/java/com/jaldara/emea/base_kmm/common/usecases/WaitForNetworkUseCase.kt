/*
 * Use case contract with Unit input and output, so callers await only its completion.
 */
package com.jaldara.emea.base_kmm.common.usecases

import com.jaldara.emea.base_kmm.common.UseCase

interface WaitForNetworkUseCase : UseCase<Unit, Unit>
