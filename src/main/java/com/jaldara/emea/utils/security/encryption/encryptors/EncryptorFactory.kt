/*
 * Each call builds a new EncryptorV3 from the given context.
 */
package com.jaldara.emea.utils.security.encryption.encryptors

import android.content.Context

object EncryptorFactory {
    @JvmStatic
    fun getEncryptor(context : Context) : Encryptor = EncryptorV3(context)
        
}
