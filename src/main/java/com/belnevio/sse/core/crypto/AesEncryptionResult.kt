package com.belnevio.sse.core.crypto

import javax.crypto.SecretKey

/**
 * Result of AES encryption, containing the IV, key, and encrypted data.
 */
data class AesEncryptionResult(
    val iv: ByteArray,
    val aesKey: SecretKey,
    val encryptedData: ByteArray
)
