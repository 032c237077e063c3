/*
 * Use case contract with Unit input and output, run only for its effects.
 */
package com.jaldara.emea.base_kmm.common.usecases

import com.jaldara.emea.base_kmm.common.UseCase

interface ClearCartDataUseCase : UseCase<Unit, Unit>
