/*
 * Declares the SDK's AES and RSA operations. The AES overloads take a stored key alias, a
 * SecretKey, or a SecretKey plus a separately supplied IV, and the RSA calls take key objects or
 * encoded public-key bytes.
 */
package com.belnevio.sse.core.crypto

import java.security.Key
import java.security.PrivateKey
import java.security.PublicKey
import javax.crypto.SecretKey

/** The SDK's cryptography: AES-GCM, RSA-OAEP, RSA-PSS signatures and keys held by alias. */
interface ICrypto {
    fun decryptAes(keyAlias: String, data: ByteArray): ByteArray
    fun decryptAes(secretKey: SecretKey, data: ByteArray): ByteArray
    fun decryptAes(secretKey: SecretKey, iv: ByteArray, data: ByteArray): ByteArray
    fun decryptRsa(key: Key, data: ByteArray): ByteArray
    fun destroyKey(keyAlias: String)
    fun encryptAes(data: ByteArray): AesEncryptionResult
    fun encryptAes(keyAlias: String, data: ByteArray): ByteArray
    fun encryptAes(secretKey: SecretKey, data: ByteArray): ByteArray
    fun encryptRsa(publicKeyBytes: ByteArray, data: ByteArray): ByteArray
    fun generateAesKey(keyAlias: String)
    /**
     * Registration and reply handling both call this with the same alias. The public half is used
     * to register and the private half to unwrap reply keys, so decryption depends on the second
     * call yielding the registered pair.
     */
    fun generateRsaKeyPair(alias: String): RsaKeyPair
    fun keyAliasExists(alias: String): Boolean
    fun signWithRsa(privateKey: PrivateKey, data: ByteArray): ByteArray
    fun verifyOpaqueObjectSignature(publicKeyBytes: ByteArray, data: ByteArray, signatureBytes: ByteArray): Boolean
    fun verifySignature(publicKeyBytes: ByteArray, data: ByteArray, signatureBytes: ByteArray): Boolean
}

data class RsaKeyPair(val publicKey: PublicKey, val privateKey: PrivateKey)
