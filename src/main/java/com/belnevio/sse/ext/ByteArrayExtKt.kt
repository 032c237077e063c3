/*
 * Hashes byte arrays with MD5 or SHA-256 and renders bytes as single-line Base64, ISO-8859-1 text
 * or lowercase hex.
 */
@file:JvmName("ByteArrayExtKt")

package com.belnevio.sse.ext

import android.util.Base64
import java.security.MessageDigest
import kotlin.text.Charsets

fun ByteArray.md5(): ByteArray {
    val messageDigest = MessageDigest.getInstance("MD5")
    return messageDigest.digest(this)
}

fun ByteArray.sha256(): ByteArray {
    val messageDigest = MessageDigest.getInstance("SHA-256")
    return messageDigest.digest(this)
}

fun ByteArray.base64Encode(): String {
    return Base64.encodeToString(this, Base64.NO_WRAP)
}

fun ByteArray.iso88591Encode(): String {
    return String(this, Charsets.ISO_8859_1)
}

/**
 * Masking with 0xff maps signed bytes into 0..255, so byte -1 becomes "ff"; each byte always
 * yields exactly two digits.
 */
fun ByteArray.toHex(): String {
    return joinToString("") { byte ->
        "%02x".format(byte.toInt() and 0xff)
    }
}
