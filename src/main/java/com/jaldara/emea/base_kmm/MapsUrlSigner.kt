/*
 * Appends a URL-safe HMAC signature to maps requests. The key is loaded once, on first use of the
 * object: init reads a properties asset through a Context resolved from Koin, so Koin must already
 * provide a Context, and a missing asset or property throws there.
 */
package com.jaldara.emea.base_kmm

import android.content.Context
import android.util.Base64
import java.io.UnsupportedEncodingException
import java.net.URISyntaxException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Properties
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Signs maps request URLs with the HMAC-SHA1 key from the bundled properties.
 */
object MapsUrlSigner : KoinComponent {

    private val signKey: ByteArray

    init {
        val context: Context by inject()
        val properties = Properties().apply {
            context.assets.open("google_maps.properties").use { load(it) }
        }
        val secretKey = properties.getProperty("crypto_secret")

        // The stored key is URL-safe Base64; convert it to the standard alphabet before decoding
        signKey = secretKey
            .replace('-','+')
            .replace('_','/')
            .let { Base64.decode(it, Base64.DEFAULT) }
    }

    @Throws(
        NoSuchAlgorithmException::class,
        InvalidKeyException::class,
        UnsupportedEncodingException::class,
        URISyntaxException::class
    )
    fun signRequest(path: String, query: String): String {
        val request = "$path?$query"

        val sha1Key = SecretKeySpec(signKey, "HmacSHA1")
        val mac = Mac.getInstance("HmacSHA1").apply {
            init(sha1Key)
        }

        // toByteArray encodes as UTF-8, and the signature covers exactly these characters, so the
        // query must already be in its final encoded form.
        val rawSignature = mac.doFinal(request.toByteArray())
        // NO_WRAP keeps the output on one line, and the replacements switch to the URL-safe
        // alphabet, the reverse of the key conversion in init.
        val signature = Base64.encodeToString(rawSignature, Base64.NO_WRAP)
            .replace('+','-')
            .replace('/', '_')

        return "$request&signature=$signature"
    }
}
