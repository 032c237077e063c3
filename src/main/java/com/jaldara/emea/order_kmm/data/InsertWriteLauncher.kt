/*
 * Serialises writes through impl.writeJob: each new job waits for the job it replaces before
 * running body.
 */
package com.jaldara.emea.order_kmm.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class InsertWriteLauncher(
    private val impl: OrderDaoImpl,
    private val body: suspend () -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val previous = impl.writeJob
        impl.writeJob = scope.launch {
            runCatching { previous?.join() }      // wait for the previous write job, if still running
            body()
        }
        // The caller waits only for the earlier job, not the one just launched.
        runCatching { previous?.join() }
    }
}
