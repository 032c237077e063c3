/*
 * Holds one AES encryption result so that its IV can be Base64-encoded later, inside a suspending
 * call.
 */
package com.belnevio.sse.core.payload

import com.belnevio.sse.core.crypto.AesEncryptionResult
import com.belnevio.sse.ext.base64Encode

/**
 * Returns the Base64-encoded IV of [result].
 */
internal class IvBase64Coroutine(private val result: AesEncryptionResult) {
    /**
     * Encoding runs again on every call rather than once at construction, and nothing in this body
     * suspends.
     */
    suspend operator fun invoke(): String = result.iv.base64Encode()
}
