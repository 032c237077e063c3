// Stand-in for the device's "AndroidKeyStore" security provider, which the platform installs at
// process start and Robolectric lacks: a plain java.security Provider with the KeyStore, an AES
// KeyGenerator and an RSA KeyPairGenerator that make keys from a KeyGenParameterSpec and keep them
// in memory by alias (no hardware, no user authentication, nothing survives the process).
package standin.keystore

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.PrivateKey
import java.security.Provider
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

class AndroidKeyStoreStandIn : Provider(NAME, "1.0", "In-memory stand-in for the Android key store") {
    init {
        put("KeyStore.$NAME", Store::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
        put("KeyPairGenerator.RSA", RsaGenerator::class.java.name)
    }

    /** An RSA key's certificate: it only carries the public key. */
    class KeyCertificate(private val key: PublicKey) : Certificate("X.509") {
        override fun getPublicKey(): PublicKey = key
        override fun getEncoded(): ByteArray = key.encoded
        override fun verify(key: PublicKey) = Unit
        override fun verify(key: PublicKey, sigProvider: String?) = Unit
        override fun toString() = "KeyCertificate(${key.algorithm})"
    }

    private class Entry(val key: Key, val certificate: Certificate?, val created: Date = Date())

    class Store : KeyStoreSpi() {
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineGetKey(alias: String, password: CharArray?): Key? = entries[alias]?.key
        override fun engineGetCertificate(alias: String): Certificate? = entries[alias]?.certificate
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = entries[alias]?.certificate?.let { arrayOf(it) }
        override fun engineGetCreationDate(alias: String): Date? = entries[alias]?.created
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            entries[alias] = Entry(key, chain?.firstOrNull())
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException("encoded keys cannot be imported")
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) =
            throw UnsupportedOperationException("certificates cannot be imported")
        override fun engineDeleteEntry(alias: String) {
            entries.remove(alias)
        }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(entries.keys.toList())
        override fun engineContainsAlias(alias: String) = entries.containsKey(alias)
        override fun engineSize() = entries.size
        override fun engineIsKeyEntry(alias: String) = entries.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = entries.entries.find { it.value.certificate == cert }?.key

        /** Entries are read without a password, as on the device. */
        override fun engineGetEntry(alias: String, protParam: KeyStore.ProtectionParameter?): KeyStore.Entry? {
            val entry = entries[alias] ?: return null
            return when (val key = entry.key) {
                is SecretKey -> KeyStore.SecretKeyEntry(key)
                is PrivateKey -> KeyStore.PrivateKeyEntry(key, arrayOf(entry.certificate!!))
                else -> null
            }
        }
    }

    /** Reads alias and key size from a KeyGenParameterSpec (by its accessors, whatever loaded the class). */
    private class Spec(spec: AlgorithmParameterSpec) {
        val alias = spec.javaClass.getMethod("getKeystoreAlias").invoke(spec) as String
        val keySize = spec.javaClass.getMethod("getKeySize").invoke(spec) as Int
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var spec: Spec? = null
        private var random: SecureRandom? = null

        override fun engineInit(random: SecureRandom?) = throw IllegalStateException("a KeyGenParameterSpec is required")
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw IllegalStateException("a KeyGenParameterSpec is required")
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            spec = Spec(params)
            this.random = random
        }

        override fun engineGenerateKey(): SecretKey {
            val spec = spec ?: throw IllegalStateException("not initialized")
            val key = KeyGenerator.getInstance("AES", "SunJCE").apply {
                init(if (spec.keySize > 0) spec.keySize else 256, random ?: SecureRandom())
            }.generateKey()
            entries[spec.alias] = Entry(key, null)
            return key
        }
    }

    class RsaGenerator : KeyPairGeneratorSpi() {
        private var spec: Spec? = null
        private var random: SecureRandom? = null

        override fun initialize(keysize: Int, random: SecureRandom?) = throw IllegalStateException("a KeyGenParameterSpec is required")
        override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) {
            spec = Spec(params)
            this.random = random
        }

        override fun generateKeyPair(): KeyPair {
            val spec = spec ?: throw IllegalStateException("not initialized")
            val pair = KeyPairGenerator.getInstance("RSA", "SunRsaSign").apply {
                initialize(if (spec.keySize > 0) spec.keySize else 2048, random ?: SecureRandom())
            }.generateKeyPair()
            entries[spec.alias] = Entry(pair.private, KeyCertificate(pair.public))
            return pair
        }
    }

    companion object {
        const val NAME = "AndroidKeyStore"
        private val entries = ConcurrentHashMap<String, Entry>()

        /** Adds the provider unless one named AndroidKeyStore is there already (the app's start and tests call it). */
        @JvmStatic
        fun install() {
            if (Security.getProvider(NAME) == null) Security.addProvider(AndroidKeyStoreStandIn())
        }
    }
}
