/*
 * Synchronous use case taking a String paired with a String-producing function, returning Unit.
 */
package com.jaldara.emea.base_kmm.common.usecases

import com.jaldara.emea.base_kmm.common.SynchronousUseCase

interface TweaksInfoUseCase : SynchronousUseCase<Pair<String, () -> String>, Unit>
