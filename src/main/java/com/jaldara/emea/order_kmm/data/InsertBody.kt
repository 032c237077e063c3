/*
 * Wraps a suspend action as a scope-taking lambda; the scope argument is ignored.
 */
package com.jaldara.emea.order_kmm.data

import kotlinx.coroutines.CoroutineScope

internal class InsertBody(
    private val body: suspend () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        body()
    }
}
