/*
 * Creates and recovers a 64-byte Realm key, keeping it encrypted at rest with an AES key held in
 * the Android keystore. getNewKey generates both keys, stores the IV plus the encrypted Realm key
 * in private shared preferences and returns the raw key. getExistingKey reads that record back and
 * decrypts it, so it can only succeed after getNewKey has stored one.
 */
package com.jaldara.emea.di

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

class RealmKeyGenerator {
    private val keystoreAlias = "realm_key"
    private val storageKey = "iv_and_encrypted_key"

    fun getNewKey(context: Context): ByteArray {
        val keyStore = getKeyStore()

        // Realm encryption keys are 64 bytes, filled here from SecureRandom.
        val realmKey = ByteArray(64)
        SecureRandom().nextBytes(realmKey)

        val cipher = createCipher()

        val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        keyGenerator.init(
            KeyGenParameterSpec.Builder(keystoreAlias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .build()
        )
        // Generating under the same alias replaces the keystore entry, so a key stored by an
        // earlier call can no longer be decrypted.
        keyGenerator.generateKey()

        cipher.init(Cipher.ENCRYPT_MODE, keyStore.getKey(keystoreAlias, null) as SecretKey)
        val encryptedKey = cipher.doFinal(realmKey)
        // The cipher picks a fresh random IV on encryption; it must be stored because decryption
        // needs the same one.
        val iv = cipher.iv

        // Layout is a 4-byte big-endian IV length, the IV, then the ciphertext; a 16-byte CBC IV
        // and 64 bytes padded to 80 give 100 bytes.
        val storageBuffer = ByteArray(4 + iv.size + encryptedKey.size)
        val buffer = ByteBuffer.wrap(storageBuffer)
        buffer.order(ByteOrder.BIG_ENDIAN)
        buffer.putInt(iv.size)
        buffer.put(iv)
        buffer.put(encryptedKey)

        context.getSharedPreferences(keystoreAlias, Context.MODE_PRIVATE)
            .edit()
            .putString(storageKey, Base64.encodeToString(storageBuffer, Base64.NO_WRAP))
            .apply()

        return realmKey
    }

    fun getExistingKey(context: Context): ByteArray {
        val keyStore = getKeyStore()

        val base64String = context.getSharedPreferences(keystoreAlias, Context.MODE_PRIVATE)
            .getString(storageKey, null)
        val storageBuffer = Base64.decode(base64String, Base64.DEFAULT)

        val buffer = ByteBuffer.wrap(storageBuffer)
        buffer.order(ByteOrder.BIG_ENDIAN)
        val ivSize = buffer.int
        val iv = ByteArray(ivSize)
        buffer.get(iv)
        // The ciphertext is whatever follows the length prefix and the IV, e.g. 100 − 4 − 16 = 80
        // bytes.
        val encryptedKey = ByteArray(storageBuffer.size - 4 - ivSize)
        buffer.get(encryptedKey)

        val cipher = createCipher()
        cipher.init(Cipher.DECRYPT_MODE, keyStore.getKey(keystoreAlias, null) as SecretKey, IvParameterSpec(iv))

        return cipher.doFinal(encryptedKey)
    }

    private fun getKeyStore(): KeyStore {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        return keyStore
    }

    private fun createCipher(): Cipher {
        return Cipher.getInstance("AES/CBC/PKCS7Padding")
    }
}
