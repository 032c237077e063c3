/*
 * Synchronous use case contract that consumes InitDatadogUseCaseParam and returns Unit.
 */
package com.jaldara.emea.base_kmm.common.usecases

import com.jaldara.emea.base_kmm.common.SynchronousUseCase

interface InitDatadogUseCase : SynchronousUseCase<InitDatadogUseCaseParam, Unit>
