package com.belnevio.sse.core.payload

import com.belnevio.sse.ext.base64Encode

/**
 * Encode raw payload bytes as Base64.
 */
internal fun encodeBase64Payload(bytes: ByteArray): String {
    // Output grows by about a third, so 3 input bytes become 4 Base64 characters.
    return bytes.base64Encode()
}
