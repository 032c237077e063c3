package com.belnevio.sse.core.payload

import com.belnevio.sse.ext.base64Encode
import com.belnevio.sse.ext.sha256

/**
 * Returns the Base64-encoded SHA-256 hash of [bytes].
 */
internal class Sha256Base64Coroutine(private val bytes: ByteArray) {
    /**
     * Empty input still hashes to a full 32-byte SHA-256 digest before encoding.
     */
    suspend operator fun invoke(): String = bytes.sha256().base64Encode()
}
