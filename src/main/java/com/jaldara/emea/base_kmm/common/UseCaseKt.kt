/*
 * Lets Unit-input use cases with non-null output be invoked with no argument.
 */
@file:JvmName("UseCaseKt")

package com.jaldara.emea.base_kmm.common

suspend operator fun <O : Any> UseCase<Unit, O>.invoke() = invoke(Unit)

operator fun <O : Any> SynchronousUseCase<Unit, O>.invoke() = invoke(Unit)
