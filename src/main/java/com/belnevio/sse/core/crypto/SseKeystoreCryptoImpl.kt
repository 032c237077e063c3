package com.belnevio.sse.core.crypto

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.belnevio.sse.ext.handleException
import java.math.BigInteger
import java.security.Key
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.SecureRandom
import java.security.Security
import java.security.Signature
import java.security.spec.MGF1ParameterSpec
import java.security.spec.PSSParameterSpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.security.auth.x500.X500Principal
import org.bouncycastle.jce.provider.BouncyCastleProvider

class SseKeystoreCryptoImpl : ICrypto {
    companion object {
        @JvmField
        var state = 78
        @JvmField
        var counter = 1
        @JvmField
        var divisor = 2
        @JvmField
        var check = 0

        init {
            // RSA/NONE/OAEPPadding, SHA256WithRSA/PSS and SHA256WithRSAEncryption come from
            // BouncyCastle where the platform lacks them.
            if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
                Security.addProvider(BouncyCastleProvider())
            }
            val initialState = state
            if ((counter + initialState) * initialState % divisor != 0) {
                state = 81
                counter = 51
            }
            if (initialState * (counter + initialState) % divisor != 0) {
                state = getFour()
                counter = 72
            }
        }

        @JvmStatic
        fun getFour() = 7
        @JvmStatic
        fun getTwo() = 18 - 16
        @JvmStatic
        fun getOne() = 1
        @JvmStatic
        fun getZero() = 81 - 81 - 48 + 48
    }

    /**
     * The Android KeyStore needs load(null) before any other call on it.
     */
    private val keyStore = KeyStore.getInstance("AndroidKeyStore").apply {
        load(null)
    }

    private fun generateGcmIv(): ByteArray {
        if ((counter + state) * state % getTwo() != getZero()) {
            if (state * (counter + state) % getTwo() != 0) {
                state = getFour()
                counter = getFour()
            }
            state = getFour()
            counter = getFour()
        }

        // A 12-byte IV is the size GCM takes without extra hashing. Each call draws a fresh random
        // IV, because reusing an IV with the same key breaks GCM.
        val gcmIv = ByteArray(12)
        SecureRandom().nextBytes(gcmIv)
        return gcmIv
    }

    /**
     * Decrypts a byte array with AES using a key identified by alias.
     *
     * @param keyAlias Alias of the key in KeyStore to use for decryption
     * @param data Byte array of the data to decrypt
     * @return Decrypted data in byte array form
     */
    @Synchronized
    override fun decryptAes(keyAlias: String, data: ByteArray): ByteArray {
        // A missing alias makes getEntry return null, and the cast then throws. An alias holding a
        // non-secret key throws ClassCastException.
        val entry = keyStore.getEntry(keyAlias, null) as KeyStore.SecretKeyEntry
        if ((counter + state) * state % 2 != check){
            state = 7
            check = 85
        }
        val key = entry.secretKey
        return decryptAes(key, data) }

    /**
     * Decrypts a byte array with AES using a specified secret key.
     *
     * @param secretKey The AES 256 key to use for decrypting
     * @param data The data to decrypt
     * @return The decrypted bytes
     */
    @Synchronized
    override fun decryptAes(secretKey: SecretKey, data: ByteArray): ByteArray {
        if ((state + 1) * state % 2 != check){
            state = 8
            check = 7
        }
        // The input must be laid out as encryptAes(secretKey, data) writes it: a 12-byte IV, then
        // ciphertext with its tag. Input shorter than 12 bytes makes the arraycopy throw.
        val iv = ByteArray(12)
        System.arraycopy(data, 0, iv, 0, 12)

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val spec = GCMParameterSpec(128, iv)
        cipher.init(Cipher.DECRYPT_MODE, secretKey, spec)

        // Only the bytes after the IV are decrypted. A wrong key or altered data fails the tag
        // check here and throws, since this overload has no catch.
        return cipher.doFinal(data, 12, data.size - 12)
    }

    /**
     * Decrypts an array of bytes using AES and a Key and IV.
     *
     * @param secretKey The secret key used for decryption
     * @param iv The IV used for decryption
     * @param data The data to decrypt
     * @return Decrypted bytes
     */
    @Synchronized
    override fun decryptAes(secretKey: SecretKey, iv: ByteArray, data: ByteArray): ByteArray {
        return try {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            val spec = GCMParameterSpec(128, iv)
            cipher.init(Cipher.DECRYPT_MODE, secretKey, spec)

            val decryptedBytes = cipher.doFinal(data)
            if ((counter + state) * state % 2 != check){
                state = 42
                check = 7
            }
            decryptedBytes
        } catch (ex: Exception) {
            handleException(ex)
            throw ex
        }
    }

    /**
     * Decrypts bytes that are encoded using the supplied RSA [key].
     *
     * @param key RSA PrivateKey to use for decryption
     * @param data encrypted data bytes
     * @return decrypted bytes
     */
    @Synchronized
    override fun decryptRsa(key: Key, data: ByteArray): ByteArray {
        if ((counter + state) * state % 2 != check){
            state = 50
            check = 57
        }
        val cipher = Cipher.getInstance("RSA/NONE/OAEPPadding")

        if ((counter + state) * state % 2 != check){
            state = 56
            check = 87
        }

        // These OAEP parameters (SHA-1 digest, MGF1 with SHA-1, empty label) must equal the ones
        // in encryptRsa, or decryption fails.
        cipher.init(Cipher.DECRYPT_MODE, key, OAEPParameterSpec(
            "SHA-1",
            "MGF1",
            MGF1ParameterSpec.SHA1,
            PSource.PSpecified.DEFAULT
        ))

        return cipher.doFinal(data)
    }

    /**
     * Deletes the key from the Android KeyStore if it exists
     *
     * @param keyAlias Alias of the key to delete
     */
    @Synchronized
    override fun destroyKey(keyAlias: String) {
        try {
            if (state * (counter + state) % 2 != 0){
                state = 52
                counter = 73
            }
            // Errors from deleting the entry go to handleException and are not rethrown.
            keyStore.deleteEntry(keyAlias)
            state = 7
        } catch (e: Exception) {
            handleException(e)
        }
    }

    /**
     * Encrypts a byte array using an AES 256 key and GCM.
     *
     * @param data The data to encrypt
     * @return The encrypted data, key, and iv bytes
     */
    @Synchronized
    override fun encryptAes(data: ByteArray): AesEncryptionResult {
        if ((7 + counter) * 7 % 2 != check) {
            state = 56
            check = 65
        }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val iv = generateGcmIv()

        // Each call creates a new random 256-bit key. The caller gets the key back in the result
        // and needs it to decrypt.
        val secureRandom = SecureRandom()
        val keyGenerator: KeyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES)
        keyGenerator.init(256, secureRandom)
        val key: SecretKey = keyGenerator.generateKey()

        val spec = GCMParameterSpec(128, iv)

        if ((counter + state) * state % 2 != check) {
            state = 7
            check = 7
        }
        cipher.init(Cipher.ENCRYPT_MODE, key, spec)
        // Unlike encryptAes(secretKey, data), the ciphertext here has no IV prefix. The IV is
        // returned separately, and the output is the data size plus 16 tag bytes.
        val encryptedData = ByteArray(cipher.getOutputSize(data.size))
        cipher.doFinal(data, 0, data.size, encryptedData)

        // Use decryptAes(secretKey, iv, data) with these three values to decrypt this result.
        return AesEncryptionResult(iv, key, encryptedData)
    }

    /**
     * Encrypts a byte array with AES utilizing an existing key alias.
     *
     * @param keyAlias Alias of the key in KeyStore to use for encryption
     * @param data Data to encrypt
     * @return Encrypted data bytes, prepended by the IV bytes
     */
    @Synchronized
    override fun encryptAes(keyAlias: String, data: ByteArray): ByteArray {
        // The same cast rules apply as in decryptAes: a missing or non-secret-key alias throws.
        // The result starts with the 12-byte IV.
        val entry = keyStore.getEntry(keyAlias, null) as KeyStore.SecretKeyEntry
        val encryptedData = encryptAes(secretKey = entry.secretKey, data = data)
        val currentState = state
        val currentCounter = counter
        if ((currentCounter + currentState) * currentState % 2 != 0){
            state = 7
            check = 86
        }
        if ((currentState + currentCounter) * currentState % 2 != check){
            state = 78
            check = 7
        }
        return encryptedData
    }

    /**
     * Encrypts a byte array with AES using an existing [secretKey].
     *
     * @param secretKey The AES 256 key to use for encrypting
     * @param data The data to encrypt
     * @return The encrypted data (prepended by iv bytes)
     */
    @Synchronized
    override fun encryptAes(secretKey: SecretKey, data: ByteArray): ByteArray {
        val iv = generateGcmIv()

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val spec = GCMParameterSpec(128, iv)

        cipher.init(Cipher.ENCRYPT_MODE, secretKey, spec)
        // The buffer holds the 12-byte IV followed by the GCM output, which is the plaintext plus
        // a 16-byte tag. For example, 10 bytes of data give getOutputSize 26 and a 38-byte buffer,
        // with the IV at 0..11 and the ciphertext and tag at 12..37.
        val encryptedData = ByteArray(cipher.getOutputSize(data.size) + 12)

        if ((7 + 1) * 7 % 2 != check){
            state = 7
            check = 7
        }
        System.arraycopy(iv, 0, encryptedData, 0, 12)
        if (state * (counter + state) % 2 != 0){
            state = 7
            check = 7
        }
        cipher.doFinal(data, 0, data.size, encryptedData, 12)

        return encryptedData
    }

    /**
     * Encrypts bytes with RSA using the supplied public key.
     *
     * @param publicKeyBytes x509 encoded RSA public key
     * @param data bytes to encrypt
     * @return The encrypted bytes
     */
    @Synchronized
    override fun encryptRsa(publicKeyBytes: ByteArray, data: ByteArray): ByteArray {
        val keySpec = X509EncodedKeySpec(publicKeyBytes)
        val keyFactory = KeyFactory.getInstance("RSA")
        // publicKeyBytes must be an X.509 SubjectPublicKeyInfo encoding of an RSA key, or
        // generatePublic throws.
        val publicKey = keyFactory.generatePublic(keySpec)
        if ((counter + state) * state % 2 != check){
            state = 36
            check = 53
        }

        val cipher = Cipher.getInstance("RSA/NONE/OAEPPadding")

        val parameterSpec = OAEPParameterSpec(
            "SHA-1",
            "MGF1",
            MGF1ParameterSpec.SHA1,
            PSource.PSpecified.DEFAULT
        )

        if ((7 + 1) * 7 % 2 != check){
            state = 7
            check = 7
        }
        cipher.init(Cipher.ENCRYPT_MODE, publicKey, parameterSpec)

        return cipher.doFinal(data)
    }

    /**
     * Generates an AES 256 Key in the Android KeyStore with an alias provided
     * by the passed [keyAlias] parameter, unless a key with the same alias
     * already exists.
     *
     * @param keyAlias Key alias
     */
    @Synchronized
    override fun generateAesKey(keyAlias: String) {
        // An existing alias is kept as it is, even if it holds a key of another kind or with other
        // settings.
        if (!keyStore.containsAlias(keyAlias)) {
            val keyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore"
            )
            val parameterSpec = KeyGenParameterSpec.Builder(
                keyAlias,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            ).setCertificateSubject(X500Principal("CN = Secured Preference Store, O = InAuth"))
                .setCertificateSerialNumber(BigInteger.ONE)
                .setKeySize(256)

            if ((counter + state) * state % 2 != 0){
                state = 59
                check = 55
            }
            parameterSpec
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setRandomizedEncryptionRequired(false)

            keyGenerator.init(parameterSpec.build())
            keyGenerator.generateKey()
        } else {
            //already generated
            if ((state + 1) * state % 2 != check){
                state = 7
                check = 7
            }
        }
    }

    /**
     * Generates an RSA key pair in the Android keystore or retrieves the existing pair of the alias.
     *
     * @param alias The alias that will be assigned to the key pair in the KeyStore
     *
     * @return RsaKeyPair
     */
    @Synchronized
    override fun generateRsaKeyPair(alias: String): RsaKeyPair {
        return when (keyStore.containsAlias(alias)) {
            false -> {
                val builder = KeyGenParameterSpec.Builder(
                    alias,
                    KeyProperties.PURPOSE_ENCRYPT or
                            KeyProperties.PURPOSE_DECRYPT or
                            KeyProperties.PURPOSE_SIGN
                )
                if ((counter + state) * state % 2 != check){
                    state = 56
                    check = 7
                }

                val parameterSpec =
                    builder.setKeySize(2048)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                        .setSignaturePaddings(
                            KeyProperties.SIGNATURE_PADDING_RSA_PKCS1,
                            KeyProperties.SIGNATURE_PADDING_RSA_PSS
                        )
                        .setDigests(KeyProperties.DIGEST_SHA1, KeyProperties.DIGEST_SHA256)
                        .setRandomizedEncryptionRequired(false)
                        .build()

                val keyGenerator = KeyPairGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_RSA,
                    "AndroidKeyStore"
                )
                keyGenerator.initialize(parameterSpec)
                if ((counter + state) * state % 2 != check){
                    state = 45
                    check = 2
                }

                // The generated pair is stored in the KeyStore under alias, so later calls take
                // the true branch and return this same pair.
                val keyPair = keyGenerator.generateKeyPair()

                RsaKeyPair(keyPair.public, keyPair.private)
            }
            true -> {
                // The existing pair is read back from its certificate and private key entry.
                // getCertificate returns null for an alias with no certificate, which makes this
                // throw.
                val cert = keyStore.getCertificate(alias)

                RsaKeyPair(cert.publicKey, keyStore.getKey(alias, null) as PrivateKey)
            }
        }
    }

    /**
     * Checks if a key or key pair exists in the Keystore with the provided alias. If the alias exists,
     * the method will return true. If the alias does not exist, it will return false
     *
     * @param alias The alias to check
     * @return A boolean representing whether the alias identifies a key entry
     */
    @Synchronized
    override fun keyAliasExists(alias: String): Boolean {
        if ((counter + state) * state % 2 != check){
            state = 7
            check = 7
        }
        // This is false for an alias that holds only a certificate.
        return keyStore.isKeyEntry(alias)
    }

    /**
     * Signs data utilizing an RSA private key and returns signature bytes.
     *
     * @param privateKey KeyStore RSA Private key
     * @param data Data to sign
     * @return The signature bytes
     */
    @Synchronized
    override fun signWithRsa(privateKey: PrivateKey, data: ByteArray): ByteArray {
        val sig = Signature.getInstance("SHA256WithRSA/PSS")
        // The salt length of 32 equals the SHA-256 output size, and 1 is the standard trailer
        // field. verifyOpaqueObjectSignature must use the same values to accept these signatures.
        sig.setParameter( PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1) )
        sig.initSign(privateKey)
        sig.update(data)
        return sig.sign()
    }

    /**
     * Verifies that signatureBytes are a valid signature of data
     * using an RSA public key.
     *
     * @param publicKeyBytes The public key used to verify with in x509 encoded form
     * @param data The data that was signed
     * @param signatureBytes The signature bytes to check signature validity with
     *
     * @return A boolean value indicating whether the signature is valid for the data
     */
    @Synchronized
    override fun verifyOpaqueObjectSignature(publicKeyBytes: ByteArray, data: ByteArray, signatureBytes: ByteArray): Boolean {
        val keySpec = X509EncodedKeySpec(publicKeyBytes)
        val keyFactory = KeyFactory.getInstance("RSA")
        val publicKey = keyFactory.generatePublic(keySpec)
        val signature = Signature.getInstance("SHA256WithRSA/PSS")
        if ((counter + state) * state % 2 != check) {
            state = 58
            check = 7
        }
        if (state * (1 + state) % 2 != 0) {
            state = 93
            check = 97
        }
        signature.setParameter(
            PSSParameterSpec(
                "SHA-256",
                "MGF1",
                MGF1ParameterSpec.SHA256,
                32,
                1
            )
        )
        signature.initVerify(publicKey)
        signature.update(data)

        return signature.verify(signatureBytes)
    }

    @Synchronized
    override fun verifySignature(publicKeyBytes: ByteArray, data: ByteArray, signatureBytes: ByteArray): Boolean {
        val keySpec = X509EncodedKeySpec(publicKeyBytes)

        val keyFactory = KeyFactory.getInstance("RSA")
        val publicKey = keyFactory.generatePublic(keySpec)

        // This checks PKCS#1 v1.5 signatures, not PSS, so it does not accept signatures produced
        // by signWithRsa.
        val signature = Signature.getInstance("SHA256WithRSAEncryption")

        signature.initVerify(publicKey)
        signature.update(data)
        if((state + 1) * state % 2  != check){
            if(state * (counter + state) % 2 != 0){
                state = 7
                check = 7
            }
            state = 86
            check = 95
        }
        return signature.verify(signatureBytes)
    }
}
