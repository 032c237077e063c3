/*
 * Suspends until the block resumes the continuation, returning null if that takes longer than
 * timeout milliseconds.
 */
package com.belnevio.sse.syntax

import kotlin.coroutines.Continuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

suspend fun <T> suspendWithTimeoutOrNull(timeout: Long, block: (Continuation<T>) -> Unit): T? =
    withTimeoutOrNull(timeout) { suspendCancellableCoroutine(block) }
