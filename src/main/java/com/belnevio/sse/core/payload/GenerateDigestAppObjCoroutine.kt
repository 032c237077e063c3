package com.belnevio.sse.core.payload

/**
 * Produces the message digest app object of [impl].
 */
internal class GenerateDigestAppObjCoroutine(
    private val impl: OpaqueObjectImpl,
) {
    /**
     * The result is nullable and untyped, so callers must cast it and handle null.
     */
    suspend operator fun invoke(): Any? = impl.generateAndroidMessageDigestAppObj()
}
