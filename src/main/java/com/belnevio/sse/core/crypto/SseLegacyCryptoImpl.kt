/*
 * Keeps AES and RSA keys in a keystore file in the app's files directory and performs AES-GCM
 * encryption, RSA-OAEP encryption and RSA signing and verification. The keystore is loaded once in
 * the constructor; methods that add or delete entries then write the whole store back to the same
 * file. AES keys are stored as certificate entries: the key bytes are embedded between fixed
 * certificate text, and certificateToAesKey recovers them from an entry. Every public method locks
 * the instance, so calls from different threads never interleave keystore changes or file writes.
 */
package com.belnevio.sse.core.crypto

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.ext.base64Decode
import com.belnevio.sse.ext.handleException
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.Key
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Signature
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.MGF1ParameterSpec
import java.security.spec.RSAKeyGenParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.crypto.spec.SecretKeySpec
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder

/**
 * The constructor reads the keystore file if it exists, so it can throw I/O, keystore or
 * certificate errors before any method is usable.
 */
public class SseLegacyCryptoImpl @Throws(
    IOException::class,
    KeyStoreException::class,
    NoSuchAlgorithmException::class,
    CertificateException::class
) constructor(context: Context) : ICrypto {
    // region variables
    private var keyStore : KeyStore

    // endregion
    override fun decryptAes(secretKey: SecretKey, iv: ByteArray ,data : ByteArray): ByteArray {
        // If the cipher cannot be created, the caller gets an empty array; it cannot tell this
        // apart from a successful decryption of empty data.
        synchronized(this) {
            // In this overload, a missing cipher goes to handleException and returns an empty
            // array; a failed decryption is logged and rethrown.
            val cipher = try {
                Cipher.getInstance("AES/GCM/NoPadding")
            } catch (ex: Exception) {
                handleException(ex)
                return byteArrayOf()
            }

            try {
                // The IV is passed separately here, as returned by encryptAes(data), and is not
                // expected at the front of data.
                val ivParameterSpec = createGcmSpec(iv)

                cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec)

                return cipher.doFinal(data)
            } catch (ex: Exception) {
                handleException(ex)
                throw ex
            }
        }
    }

    /**
     * Expects the layout written by encryptDecryptAes: a 12-byte IV followed by cipher text and
     * tag. Input shorter than 12 bytes makes System.arraycopy throw IndexOutOfBoundsException.
     */
    override fun decryptAes(secretKey: SecretKey, data : ByteArray): ByteArray {
        synchronized(this) {
            val initVector = ByteArray(12)
            System.arraycopy(data, 0, initVector, 0, 12)
            return encryptDecryptAes(secretKey, initVector, data, Cipher.DECRYPT_MODE)
        }
    }

    override fun decryptAes(keyAlias: String, data : ByteArray): ByteArray {
        synchronized(this) {
            // Reads the certificate entry that storeAesKey wrote for this alias and rebuilds the
            // AES key from it.
            val key = keyStore.getCertificate(keyAlias)

            return decryptAes(certificateToAesKey(key), data)
        }
    }

    override fun decryptRsa(key: Key, data : ByteArray): ByteArray {
        synchronized(this) {
            val cipher = Cipher.getInstance(RSA_ECB_OAEP)

            // OAEP uses SHA-1 both as the digest and inside MGF1, with the default empty label;
            // encryptRsa must use the same parameters or decryption fails.
            val params = OAEPParameterSpec(HASH, HASH_CODE, MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT)

            cipher.init(Cipher.DECRYPT_MODE, key, params)

            return cipher.doFinal(data)
        }
    }

    override fun destroyKey(keyAlias: String) {
        synchronized(this) {
            try {
                keyStore.deleteEntry(keyAlias)
                // Saving uses the context held by MMECore rather than the constructor's context,
                // so both must point at the same files directory.
                saveKeyStore(MMECore.instance.appContext, keyStore)
            } catch (ex: PackageManager.NameNotFoundException) {
                return
            } catch (ex: Exception) {
                handleException(ex)
            }
        }
    }

    /**
     * Each call creates a new 256-bit key and returns it to the caller; nothing is stored in the
     * keystore.
     */
    override fun encryptAes(data : ByteArray): AesEncryptionResult {
        synchronized(this) {
            val cipher = Cipher.getInstance(AES_GCM)

            val initVector = generateGcmIv()

            val sr = SecureRandom()

            val keyGen = KeyGenerator.getInstance("AES")

            keyGen.init(256, sr)

            val key = keyGen.generateKey()

            val ivParameterSpec = createGcmSpec(initVector)

            cipher.init(Cipher.ENCRYPT_MODE, key, ivParameterSpec)

            // Unlike encryptDecryptAes, the IV is not prepended. For 10 bytes of input, the buffer
            // is 10 + 16 tag bytes = 26 bytes.
            val cipherText = ByteArray(cipher.getOutputSize(data.size))

            cipher.doFinal(data, 0, data.size, cipherText)

            // The IV, key and cipher text are returned separately, so decrypt with the overload
            // that takes the IV as its own argument.
            return AesEncryptionResult(initVector, key, cipherText)
        }
    }

    /**
     * The alias must hold an AES key written by generateAesKey; the result has the IV in front.
     */
    override fun encryptAes(keyAlias: String, data : ByteArray): ByteArray {
        synchronized(this) {
            val key = keyStore.getCertificate(keyAlias)

            return encryptAes(certificateToAesKey(key), data)
        }
    }

    /**
     * A fresh random IV is drawn on every call, so the same key never reuses an IV from this
     * method.
     */
    override fun encryptAes(secretKey: SecretKey, data : ByteArray): ByteArray {
        synchronized(this) {
            val initVector = generateGcmIv()
            return encryptDecryptAes(secretKey, initVector, data, Cipher.ENCRYPT_MODE)
        }
    }

    override fun encryptRsa(publicKeyBytes: ByteArray, data: ByteArray): ByteArray {
        synchronized (this@SseLegacyCryptoImpl)
        {
            // publicKeyBytes must be a DER SubjectPublicKeyInfo encoding, as returned by
            // PublicKey.getEncoded().
            val keySpec = X509EncodedKeySpec(publicKeyBytes)
            val keyFactory = KeyFactory.getInstance("RSA")
            val key = keyFactory.generatePublic(keySpec)

            val cipher = Cipher.getInstance(RSA_ECB_OAEP)
            val params = OAEPParameterSpec(HASH, HASH_CODE, MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT)
            cipher.init(Cipher.ENCRYPT_MODE, key, params)
            return cipher.doFinal(data)
        }
    }

    override fun generateAesKey(keyAlias: String)
    {
        synchronized (this@SseLegacyCryptoImpl)
        {
            // An existing alias is never replaced, so calling this again keeps the original key
            // and does not save the file.
            if (keyStore.containsAlias(keyAlias))
            {
                return
            }

            val keyGen = KeyGenerator.getInstance("AES")
            keyGen.init(256)
            val key = keyGen.generateKey()

            storeAesKey(keyAlias, key)
            saveKeyStore(MMECore.instance.appContext, keyStore)
        }
    }

    override fun generateRsaKeyPair(alias: String): RsaKeyPair {
        synchronized (this@SseLegacyCryptoImpl)
        {
            val publicKey: PublicKey
            val privateKey: PrivateKey

            // When the alias exists, the stored pair is returned, so the same alias always gives
            // the same key pair.
            if (!keyStore.containsAlias(alias)) {
                val keyPairGenerator = KeyPairGenerator.getInstance("RSA")
                // 2048-bit modulus with the public exponent F4 (65537).
                keyPairGenerator.initialize(
                        RSAKeyGenParameterSpec(2048,
                                RSAKeyGenParameterSpec.F4))

                val keyPair = keyPairGenerator.generateKeyPair()

                // The certificate's validity starts 26 hours back and ends 100 years ahead.
                val startDate = Calendar.getInstance()
                startDate.add(Calendar.HOUR_OF_DAY, -26)
                val expiryDate = Calendar.getInstance()
                expiryDate.add(Calendar.YEAR, 100)

                // The keystore needs a certificate chain for a private key entry, so a self-signed
                // certificate is built around the new public key.
                val contentSigner = JcaContentSignerBuilder(ASYMMETRIC_PADDING)
                        .build(keyPair.private)

                val certificate: X509Certificate
                certificate = JcaX509CertificateConverter().getCertificate(
                        JcaX509v3CertificateBuilder(
                                X500Name("CN=Subject"), BigInteger.ONE,
                                startDate.time, expiryDate.time,
                                X500Name("CN=CA"), keyPair.public).build(contentSigner))

                // The private key is stored with a null password; getKey below reads it back with
                // null too.
                keyStore.setKeyEntry(alias, keyPair.private, null, arrayOf(certificate))
                saveKeyStore(MMECore.instance.appContext, keyStore)

                publicKey = keyPair.public
                privateKey = keyPair.private
            } else {
                val certificate = keyStore.getCertificate(alias)
                publicKey = certificate.publicKey
                privateKey = keyStore.getKey(alias, null)
                        as PrivateKey
            }

            return RsaKeyPair(publicKey, privateKey)
        }
    }

    override fun keyAliasExists(alias: String): Boolean {
        synchronized(this) {
            // isKeyEntry is true only for private key entries from generateRsaKeyPair; AES keys
            // from storeAesKey are certificate entries and give false.
            return keyStore.isKeyEntry(alias)
        }
    }

    override fun signWithRsa(privateKey: PrivateKey, data: ByteArray): ByteArray {
        synchronized (this@SseLegacyCryptoImpl)
        {
            val bouncyCastleProvider = BouncyCastleProvider()
            // A new BouncyCastle provider instance is passed directly instead of being installed
            // globally; it supplies the PSS signature scheme.
            val signatureInstance = Signature.getInstance(RSA_PSS, bouncyCastleProvider)
            signatureInstance.initSign(privateKey)
            signatureInstance.update(data)
            return signatureInstance.sign()
        }
    }

    /**
     * Pairs with signWithRsa: both use SHA-256 RSA-PSS from BouncyCastle.
     */
    override fun verifyOpaqueObjectSignature(publicKeyBytes: ByteArray, data: ByteArray,
                                             signatureBytes: ByteArray): Boolean {
        synchronized (this@SseLegacyCryptoImpl)
        {
            val provider = BouncyCastleProvider()
            val signatureInstance = Signature.getInstance(RSA_PSS, provider)
            signatureInstance.initVerify(parsePublicKey(publicKeyBytes))
            signatureInstance.update(data)
            return signatureInstance.verify(signatureBytes)
        }
    }

    override fun verifySignature(publicKeyBytes: ByteArray, data: ByteArray, signatureBytes: ByteArray): Boolean {
        synchronized(this)
        {
            val keySpec = X509EncodedKeySpec(publicKeyBytes)
            val keyFactory = KeyFactory.getInstance("RSA")
            val publicKey = keyFactory.generatePublic(keySpec)

            // SHA256withRSA is PKCS#1 v1.5 from the default provider, so PSS signatures from
            // signWithRsa do not verify here.
            val signature = Signature.getInstance(ASYMMETRIC_ALGORITHM)

            signature.initVerify(publicKey)
            signature.update(data)
            return signature.verify(signatureBytes)
        }
    }

    //region STATIC CONSTANTS
    companion object {
        private const val HASH = "SHA-1"
        private const val HASH_CODE = "MGF1"
        private const val AES_GCM = "AES/GCM/NoPadding"
        private const val RSA_PSS = "SHA256WithRSA/PSS"
        private const val RSA_ECB_OAEP = "RSA/NONE/OAEPPadding"
        private const val ASYMMETRIC_PADDING = "SHA256WithRSAEncryption"
        private const val ASYMMETRIC_ALGORITHM = "SHA256withRSA"
        /**
         * GCM IV length in bytes; also the size of the prefix that encryptDecryptAes writes and
         * skips.
         */
        private const val AES_GCM_IV_BYTES_LENGTH = 12
        /**
         * Tag length in bits, so each cipher text carries 16 extra bytes.
         */
        private const val AES_GCM_TAG_LENGTH = 128
        /**
         * The 28 bytes are appended to each stored AES key and removed again by
         * certificateToAesKey.
         */
        private val borderBytes = ByteArray(28)

        /**
         * Certificate framing placed around the Base64 encoded AES key data (key bytes followed by
         * 28 zero "border" bytes) when the key is kept in the keystore as a certificate entry.
         */
        private val certCharset = Charset.forName("UTF-8")
        private val certPrefixBytes = "-----BEGIN CERTIFICATE-----\nMIICkjCCAfugAwIBAgIBADANBgkqhkiG9w0BAQIFADA7MQswCQYDVQQGEwJVUzEN\nMAsGA1UEChMESmF2YTEdMBsGA1UECxMUU3VuSlNTRSBUZXN0IFNlcml2Y2UwHhcN\nMTExMTE4MTExNDA0WhcNMzIxMDI4MTExNDA0WjA7MQswCQYDVQQGEwJVUzENMAsG\nA1UEChMESmF2YTEdMBsGA1UECxMUU3VuSlNTRSBUZXN0IFNlcml2Y2UwgZ8wDQYJ\nKoZIhvcNAQEBBQADgY0AMIGJAoGBAPGyB9tugUGgxtdeqe0qJEwf9x1Gy4BOi1yR\nwzDZY4H5LquvIfQ2V3J9X1MQENVsFvkvp65ZcFcy+ObOucXUUPFcd/iw2DVb5QXA\nffyeVqWD56GPi8Qe37wrJO3L6fBhN9oxp/BbdRLgjU81zx8qLEyPODhPMxV4OkcA\nSDwZTSxxAgMBAAGjgaUwgaIwHQYDVR0OBBYEFLOAtr/YrYj9H04EDLA0fd14jisF\nMGMGA1UdIwRcMFqAFLOAtr/YrYj9H04EDLA0fd14jisFoT+kPTA7MQswCQYDVQQG\nEwJVUzENMAsGA1UEChMESmF2YTEdMBsGA1UECxMUU3VuSlNTRSBUZXN0IFNlcml2\nY2WCAQAwDwYDVR0TAQH/BAUwAwEB/zALBgNVHQ8EBAMCAQYwDQYJKoZIhvcNAQEC\nBQADgYEAr8ExpXu/FTIRiMzPm0ubqwME4lniilwQUiEOD/4BQADgYEAr8ExpXu/F\nTIRiMzPmubZZZZZZZZZZZZZZXXX\n".toByteArray(certCharset)

        private val certSuffixBytes = "\nXXXRGvtM=\n-----END CERTIFICATE-----".toByteArray(certCharset)
    }
    // endregion

    init
    {
        // The keystore uses the platform's default type, and the file is read with a null
        // password.
        keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
        if (File(context.filesDir.path + "/keystore.jks").exists())
        {
            FileInputStream(context.filesDir.path + "/keystore.jks").use { keyStore.load(it, null) }
        }
        else
        {
            // With no file yet, an empty store is created; it is written to disk only when a
            // method saves it.
            keyStore.load(null)
        }
    }

    //HELPER METHODS
    //#region helper methods

    private fun createGcmSpec(iv : ByteArray): AlgorithmParameterSpec {
        return GCMParameterSpec(AES_GCM_TAG_LENGTH, iv, 0, iv.size)
    }

    /**
     * Shared by the alias- and key-based overloads, so their output format is IV followed by
     * cipher text.
     */
    private fun encryptDecryptAes(key: SecretKey, iv: ByteArray, data: ByteArray, mode: Int): ByteArray {
        val cipher = Cipher.getInstance(AES_GCM)
        val spec = createGcmSpec(iv)
        cipher.init(mode, key, spec)
        // For 10 bytes of plain text, the output is 12 IV bytes plus 26 bytes of cipher text and
        // tag, 38 bytes in all.
        if (mode == Cipher.ENCRYPT_MODE) {
            // The IV is written in front of the cipher text.
            val cipherText = ByteArray(cipher.getOutputSize(data.size) + AES_GCM_IV_BYTES_LENGTH)
            System.arraycopy(iv, 0, cipherText, 0, AES_GCM_IV_BYTES_LENGTH)
            cipher.doFinal(data, 0, data.size, cipherText, AES_GCM_IV_BYTES_LENGTH)
            return cipherText
        } else {
            // Skip the leading IV; the rest is the cipher text.
            return cipher.doFinal(data, AES_GCM_IV_BYTES_LENGTH, data.size - AES_GCM_IV_BYTES_LENGTH)
        }
    }

    /**
     * Same parsing as in encryptRsa and verifySignature: X.509-encoded RSA public key bytes.
     */
    private fun parsePublicKey(data: ByteArray): PublicKey {
        val keySpec = X509EncodedKeySpec(data)
        val keyFactory = KeyFactory.getInstance("RSA")
        return keyFactory.generatePublic(keySpec)
    }

    @Synchronized
    private fun certificateToAesKey(certificate: Certificate): SecretKey {
        val base64Certificate = Base64.encodeToString(certificate.encoded, Base64.DEFAULT)
        // Re-encodes the stored certificate and splits it on the "XXX" markers that end the prefix
        // text and start the suffix text; part 1 is the embedded key data.
        val newCertKeyData = Regex("XXX").split(base64Certificate, 0)
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
        // Line breaks added by Base64.DEFAULT are removed before decoding, and the 28 border bytes
        // are dropped. A 256-bit key gives 32 + 28 = 60 bytes, which is 80 Base64 characters, so
        // no padding is involved.
        val keyData = base64Decode(newCertKeyData[1].replace("\n", "")).dropLast(28).toByteArray()
        return SecretKeySpec(keyData, "AES")
    }

    /**
     * Stores an AES key in the keystore, wrapped in a certificate entry.
     */
    @Synchronized
    @Throws(IOException::class, KeyStoreException::class, CertificateException::class)
    private fun storeAesKey(keyAlias: String, key: SecretKey) {
        // NO_WRAP keeps the key data on one line inside the framing text.
        val newCertDataBytes = Base64.encode(key.encoded + borderBytes, Base64.NO_WRAP or Base64.NO_PADDING)
        val oStream = ByteArrayOutputStream()
        oStream.use {
            oStream.write(certPrefixBytes)
            oStream.write(newCertDataBytes)
            oStream.write(certSuffixBytes)

            val certificate = oStream.toByteArray()

            // Parsing the framed bytes as X.509 yields a certificate object that the keystore can
            // hold under the alias; the caller saves the store afterwards.
            val cf = CertificateFactory.getInstance("X.509")

            ByteArrayInputStream(certificate).use { input ->
                val x509Certificate = cf.generateCertificate(input)
                keyStore.setCertificateEntry(keyAlias, x509Certificate)
            }
        }
    }

    /**
     * Overwrites the whole keystore file each time, using the same path the constructor reads.
     */
    private fun saveKeyStore(context: Context, store: KeyStore) {
        FileOutputStream(context.filesDir.path + "/keystore.jks").use { store.store(it, null) }
    }

    /**
     * Twelve random bytes from a new SecureRandom on each call.
     */
    private fun generateGcmIv(): ByteArray {
        val iv = ByteArray(AES_GCM_IV_BYTES_LENGTH)
        SecureRandom().nextBytes(iv)
        return iv
    }

    //#endregion
}
