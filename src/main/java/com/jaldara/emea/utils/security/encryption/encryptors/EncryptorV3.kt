/*
 * Encrypts strings with AES in CBC mode and writes the result as uppercase hex, deriving the key
 * once when the object is built. The key comes from PBKDF2 over the app's package name, salted
 * with a value built from a key held by the keystore; without that salt the key stays null.
 * encrypt draws a new random 16-byte IV on each call and puts it in front as hex, so decrypt can
 * split off the first 32 characters to rebuild the cipher. The handled failures never throw:
 * encrypt then returns an empty string and decrypt returns its input unchanged.
 */
package com.jaldara.emea.utils.security.encryption.encryptors

import android.content.Context
import android.util.Log
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

internal class EncryptorV3 (context: Context): Encryptor {

    companion object {
        private const val TAG = "EncryptorV3"
        private const val KEY_ALG = "AES/CBC/PKCS5Padding"
        private const val RANDOM_ALGORITHM = "SHA1PRNG"
        private const val IV_LENGTH = 16
        private const val IV_BYTES = "aL4Dxgr0RYirGEWs"
        private val UTF_8 = Charset.forName("UTF-8")
        private val HEX_ARRAY = "0123456789ABCDEF".toCharArray()

        /**
         * Creates and initialises a new Cipher on each call; the caught setup failures, such as a
         * rejected key or IV, give null instead of an exception.
         */
        private fun getCipher(secretKey: SecretKey?, opmode : Int, ivBytes : ByteArray) : Cipher? {
            try {
                val cipher = Cipher.getInstance(KEY_ALG)
                cipher.init(opmode, secretKey, IvParameterSpec(ivBytes))
                return cipher
            } catch (ex: NoSuchAlgorithmException) {
            } catch (ex: NoSuchPaddingException) {
            } catch (ex: InvalidKeyException) {
            } catch (ex: InvalidAlgorithmParameterException) {
            }
            return null
        }

        private fun generateIv() : ByteArray {
            val random = SecureRandom.getInstance(RANDOM_ALGORITHM)
            val ivBytes = ByteArray(IV_LENGTH)
            random.nextBytes(ivBytes)
            return ivBytes
        }

        /**
         * Writes two uppercase hex digits per byte, high nibble first: byte -1 masks to 0xFF and
         * becomes "FF", and byte 10 becomes "0A".
         */
        private fun toHex(bytes: ByteArray): String {
            val hexChars = CharArray(bytes.size * 2)
            for ((j, single_byte) in bytes.withIndex()) {
                val int_value = single_byte.toInt() and 0xFF
                hexChars[j * 2] = HEX_ARRAY[int_value ushr 4]
                hexChars[j * 2 + 1] = HEX_ARRAY[int_value and 0x0F]
            }
            return String(hexChars)
        }

        /**
         * Reverses toHex by reading two characters per byte, so "3F" gives (3 shl 4) + 15 = 63;
         * with an odd length the last pair reads past the end and throws.
         */
        private fun hexToBytes(hexString: String): ByteArray {
            val len = hexString.length
            val data = ByteArray(len / 2)
            var i = 0
            while (i < len) {
                data[i / 2] = ((Character.digit(hexString[i], 16) shl 4) + Character.digit(
                    hexString[i + 1],
                    16
                )).toByte()
                i += 2
            }

            return data
        }

        // Salt for key derivation: IV_BYTES xor'ed with the key held by the keystore
        private fun getSharedKey(context: Context): ByteArray?{
            val keyChain = KeyChain(context)
            val key = keyChain.keystoreKey
            // A missing or empty keystore key gives null, which stops key derivation.
            key?.takeIf { it.isNotEmpty() }?.let {
                val bytes = IV_BYTES.toByteArray(Charsets.UTF_8)
                return KeyChain.xorBytes(bytes, it)
            }
            return null
        }

    }

    override val secretKey: SecretKey?

    init {
        secretKey = generateKey(context)
    }

    
    // Output is the hex IV followed by the hex ciphertext
    override fun encrypt(value: String): String {
        try {
            val ivBytes = generateIv()
            val cipher = getCipher(secretKey, Cipher.ENCRYPT_MODE, ivBytes)
            if (cipher != null) {
                val ciphertext = cipher.doFinal(value.toByteArray(UTF_8))
                // PKCS5 padding rounds the ciphertext up to whole 16-byte blocks, so "hello" (5
                // bytes) gives 32 hex IV characters plus 32 ciphertext characters; an empty string
                // still gives one block.
                return toHex(ivBytes) + toHex(ciphertext)
            }

        }catch (ex: IllegalBlockSizeException) {
        } catch (ex: UnsupportedEncodingException) {
        } catch (ex: BadPaddingException) {
        } catch (ex: NoSuchAlgorithmException) {
        }
        return ""
    }

    
    /**
     * Expects encrypt's layout, 32 hex IV characters followed by the ciphertext hex; input that is
     * too short, hex of odd length or a padding failure ends in a caught exception, and the input
     * is returned unchanged.
     */
    override fun decrypt(value: String): String {
        try {
            val iv = value.substring(0, IV_LENGTH * 2)
            val cText = value.substring(IV_LENGTH * 2)
            val ivBytes = hexToBytes(iv)
            val cipher = getCipher(secretKey, Cipher.DECRYPT_MODE, ivBytes)
            if(cipher != null) {
                val text = cipher.doFinal(hexToBytes(cText))
                return String(text, UTF_8)
            }
        } catch (ex: IllegalBlockSizeException) {
            if(ex !is BadPaddingException) ex.printStackTrace()
        } catch (ex: UnsupportedEncodingException) {
            if(ex !is BadPaddingException) ex.printStackTrace()
        } catch (ex: BadPaddingException) {
            if(ex !is BadPaddingException) ex.printStackTrace()
        }catch (ex: Exception) {
            Log.d(TAG, "decrypt exception; could be thrown by Android Version <= 18: ")
            ex.printStackTrace()
        }
        return value
    }

    // Derives the AES key from the package name with PBKDF2
    private fun generateKey(context: Context): SecretKey? {
        try {
            val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1And8bit")
            val password = context.packageName.toCharArray()
            // With no salt no key is derived, and secretKey stays null.
            val salt = getSharedKey(context) ?: return null
            // Runs 1000 iterations for a 256-bit result, which becomes a 32-byte AES key.
            val key = factory.generateSecret(PBEKeySpec(password, salt, 1000, 256))
            return SecretKeySpec(key.encoded, "AES")
        } catch (ex: InvalidKeySpecException) {
        } catch (ex: NoSuchAlgorithmException) {
        }
        return null
    }

    override val version: Int
        get() = 3
}
