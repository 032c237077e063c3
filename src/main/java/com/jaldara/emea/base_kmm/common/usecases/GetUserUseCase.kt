/*
 * Parameterless use case contract whose result is a nullable User.
 */
package com.jaldara.emea.base_kmm.common.usecases

import com.jaldara.emea.base_kmm.common.UseCase
import com.jaldara.emea.base_kmm.common.coremodels.User

interface GetUserUseCase : UseCase<Unit, User?>
