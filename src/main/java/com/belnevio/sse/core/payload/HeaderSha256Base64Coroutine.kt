package com.belnevio.sse.core.payload

import com.belnevio.sse.ext.base64Encode

/**
 * Returns the header data as it travels: the Base64 of the serialized header JSON. The receiver
 * decodes it, checks it against the digest and reads the wrapped key from it.
 */
internal class HeaderSha256Base64Coroutine(private val headerJson: ByteArray) {
    suspend operator fun invoke(): String = headerJson.base64Encode()
}
