package com.belnevio.sse.core.payload

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * Starts generating the message digest app object in [scope] and stores the resulting
 * [Deferred] in [ref].
 */
internal class AsyncDigestAppObjLauncher(
    private val impl: OpaqueObjectImpl,
    private val ref: Ref.ObjectRef<Deferred<Any?>>,
) {
    /**
     * Each call overwrites ref.element without cancelling any earlier Deferred.
     */
    operator fun invoke(scope: CoroutineScope) {
        // async starts at once, so this call does not wait; failures surface when the stored
        // Deferred is awaited.
        ref.element = scope.async { GenerateDigestAppObjCoroutine(impl).invoke() }
    }
}
