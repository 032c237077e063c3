/*
 * Use case contract taking a Boolean flag and returning only Unit.
 */
package com.jaldara.emea.base_kmm.common.usecases

import com.jaldara.emea.base_kmm.common.UseCase

interface UserLogOutUseCase : UseCase<Boolean, Unit>
