/*
 * Use case contract with no input that yields a Boolean result.
 */
package com.jaldara.emea.base_kmm.common.usecases

import com.jaldara.emea.base_kmm.common.UseCase

interface GetIsUserLoggedInUseCase : UseCase<Unit, Boolean>
