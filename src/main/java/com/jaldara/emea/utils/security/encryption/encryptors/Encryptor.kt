/*
 * Contract for a versioned string cipher backed by a secret key.
 */
package com.jaldara.emea.utils.security.encryption.encryptors

import javax.crypto.SecretKey

interface Encryptor {
    val secretKey: SecretKey?

    fun encrypt(value: String): String

    fun decrypt(value: String): String

    val version: Int

}
