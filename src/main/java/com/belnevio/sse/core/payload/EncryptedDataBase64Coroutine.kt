package com.belnevio.sse.core.payload

import com.belnevio.sse.core.crypto.AesEncryptionResult
import com.belnevio.sse.ext.base64Encode

/**
 * Returns the Base64-encoded encrypted data of [result].
 */
internal class EncryptedDataBase64Coroutine(private val result: AesEncryptionResult) {
    /**
     * Only the ciphertext is encoded here; IvBase64Coroutine encodes the IV separately.
     */
    suspend operator fun invoke(): String = result.encryptedData.base64Encode()
}
