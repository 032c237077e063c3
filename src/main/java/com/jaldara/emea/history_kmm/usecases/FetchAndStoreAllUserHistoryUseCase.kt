/*
 * Declares a UseCase with Unit input and output, so it is called only for its side effects.
 */
package com.jaldara.emea.history_kmm.usecases

import com.jaldara.emea.base_kmm.common.UseCase

interface FetchAndStoreAllUserHistoryUseCase : UseCase<Unit, Unit>
