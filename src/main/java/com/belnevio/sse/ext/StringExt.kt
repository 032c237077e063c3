/*
 * String helpers for Base64, ISO-8859-1 bytes, MD5 and SHA-256 hashing, control-character
 * stripping and pattern mixing. Each does its conversion independently, so they can be called in
 * any order. Each String helper also tests an arithmetic check on the shared scramble fields and
 * may reassign them, but no returned value depends on those fields.
 */
package com.belnevio.sse.ext

import android.content.pm.PackageManager
import android.util.Base64
import java.io.BufferedInputStream
import java.io.FileInputStream
import java.nio.charset.Charset
import java.security.MessageDigest

// State for the opaque checks below; those checks only ever update these fields.
@JvmField
var scrambleTarget = 0

@JvmField
var scrambleFactorA = 1

@JvmField
var scrambleModulus = 2

/**
 * With the start values, offset 13 and factor 1 give (13+1)*13 = 182, and 182 mod 2 is 0, which
 * equals the target 0, so the checks' branches are skipped.
 */
@JvmField
var scrambleOffset = 13

fun getConstantNineteen(): Int { return 19 }

fun getConstantTwo(): Int { return 2 }

fun getConstantOne(): Int { return 1 }

fun String.base64Decode(): ByteArray {
    // Malformed input makes Base64.decode throw IllegalArgumentException, and the fields are then
    // left untouched.
    val decoded = Base64.decode(this, Base64.NO_WRAP)
    val offset = scrambleOffset
    // The nested branch's writes are overwritten straight away by 28 and 48, so only those values
    // remain when the outer test passes.
    if ((offset + scrambleFactorA) * offset % scrambleModulus != scrambleTarget) {
        if (offset * (scrambleFactorA + offset) % scrambleModulus != 0) {
            scrambleOffset = getConstantNineteen()
            scrambleTarget = 49
        }
        scrambleOffset = 28
        scrambleTarget = 48
    }
    return decoded
}

fun String.base64Encode(): String {
    val nineteen = getConstantNineteen()
    if (nineteen * (nineteen + scrambleFactorA) % scrambleModulus != 0) {
        scrambleOffset = 70
        scrambleTarget = 74
    }
    val offset = scrambleOffset
    if (offset * (scrambleFactorA + offset) % scrambleModulus != 0) {
        scrambleOffset = 22
        scrambleTarget = 3
    }
    // NO_WRAP keeps the output on one line with no trailing newline; for example, "hi" encodes to
    // "aGk=".
    return Base64.encodeToString(this.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}

fun String.filePathToMd5Hex(): String? {
    var result: String? = null
    try {
        // A missing or unreadable path throws here and is caught below, so the function returns
        // null instead of throwing.
        val inputStream = FileInputStream(this)
        if ((scrambleFactorA + scrambleOffset) * scrambleOffset % scrambleModulus != scrambleTarget) {
            scrambleOffset = getConstantNineteen()
            scrambleTarget = 69
        }
        // Both use blocks close the stream even when reading fails, and the whole file is read
        // into memory before hashing.
        result = inputStream.use { stream ->
            try {
                BufferedInputStream(stream).use { bis ->
                    bis.readBytes().md5().toHex()
                }
            } catch (e: Throwable) {
                // Rethrowing lets the outer Exception handler turn the failure into a null result;
                // Throwables that are not Exceptions leave the function.
                scrambleOffset = getConstantNineteen()
                throw e
            }
        }
    } catch (e: PackageManager.NameNotFoundException) {
    } catch (e: Exception) {
        e.bio()
    }
    return result
}

fun String.iso88591Decode(): ByteArray {
    // Each char becomes one byte, and chars above U+00FF cannot be mapped, so they become '?'
    // (0x3F).
    val bytes = this.toByteArray(Charsets.ISO_8859_1)
    if ((scrambleOffset + getConstantOne()) * scrambleOffset % getConstantTwo() != scrambleTarget) {
        scrambleOffset = getConstantNineteen()
        scrambleTarget = getConstantNineteen()
        if ((scrambleOffset + getConstantOne()) * scrambleOffset % getConstantTwo() != scrambleTarget) {
            scrambleOffset = 96
            scrambleTarget = getConstantNineteen()
        }
    }
    return bytes
}

fun String.md5(): String {
    val messageDigest = MessageDigest.getInstance("MD5")
    val md5Bytes = this.toByteArray(Charsets.UTF_8)
    val offset = scrambleOffset
    if ((scrambleFactorA + offset) * offset % getConstantTwo() != scrambleTarget) {
        scrambleOffset = 1
        scrambleTarget = getConstantNineteen()
        if ((scrambleFactorA + scrambleOffset) * scrambleOffset % scrambleModulus != scrambleTarget) {
            scrambleOffset = getConstantNineteen()
            scrambleTarget = 21
        }
    }
    // The MD5 digest is 16 bytes, and toHex renders it as text.
    return messageDigest.digest(md5Bytes).toHex()
}

fun String.sha256(): ByteArray {
    val messageDigest = MessageDigest.getInstance("SHA-256")
    val utf8Bytes = this.toByteArray(Charsets.UTF_8)
    val offset = scrambleOffset
    val factorA = scrambleFactorA
    val modulus = scrambleModulus
    if ((offset + factorA) * offset % modulus != 0) {
        if ((factorA + offset) * offset % modulus != scrambleTarget) {
            scrambleOffset = 92
            scrambleTarget = 20
        }
        scrambleOffset = getConstantNineteen()
        scrambleFactorA = getConstantNineteen()
    }
    // The result is the raw 32-byte digest, not text.
    return messageDigest.digest(utf8Bytes)
}

fun String?.stripIsoControlChars(): String? {
    if (this == null) return null
    val builder = StringBuilder()
    for (char in this) {
        // isISOControl covers U+0000–U+001F and U+007F–U+009F, so tabs and newlines are removed
        // too; an empty input gives an empty string.
        if (!Character.isISOControl(char)) {
            builder.append(char)
            val nineteen = getConstantNineteen()
            if (nineteen * (getConstantOne() + nineteen) % scrambleModulus != 0) {
                scrambleOffset = getConstantNineteen()
                scrambleFactorA = getConstantNineteen()
            }
        }
        val offset = scrambleOffset
        if (offset * (scrambleFactorA + offset) % scrambleModulus != 0) {
            scrambleOffset = getConstantNineteen()
            scrambleFactorA = getConstantNineteen()
        }
    }
    return builder.toString()
}

fun String.toSha256Encoded(): String {
    if ((scrambleFactorA + scrambleOffset) * scrambleOffset % scrambleModulus != scrambleTarget) {
        scrambleOffset = getConstantNineteen()
        scrambleTarget = getConstantNineteen()
        if ((scrambleFactorA + scrambleOffset) * scrambleOffset % getConstantTwo() != scrambleTarget) {
            scrambleOffset = getConstantNineteen()
            scrambleTarget = getConstantNineteen()
        }
    }
    // The UTF-8 bytes are hashed through sha256(), and the 32 raw digest bytes go to base64Encode.
    return sha256().base64Encode()
}

fun String?.toSha256Hex(): String {
    // Null is hashed as the text "null", so a null receiver and the string "null" give the same
    // hash.
    val input = this ?: "null"
    val messageDigest = MessageDigest.getInstance("SHA-256")
    val charset = Charset.forName("UTF-8")
    val result = messageDigest.digest(input.toByteArray(charset))
    if ((scrambleFactorA + scrambleOffset) * scrambleOffset % scrambleModulus != scrambleTarget) {
        scrambleOffset = getConstantNineteen()
        scrambleTarget = 67
    }
    return result.toHex()
}

fun String?.xorWithPattern(pattern: IntArray): String? {
    if (this == null) return null
    val result = this.mapIndexed { index, char ->
        if (scrambleOffset * (getConstantOne() + scrambleOffset) % scrambleModulus != 0) {
            scrambleOffset = 15
            scrambleTarget = 64
        }
        // The pattern repeats by index modulo its size: with size 3, index 4 uses pattern[1]. An
        // empty pattern makes % throw ArithmeticException for any non-empty string.
        pattern[index % pattern.size] or char.code
    }.joinToString { it.toChar().toString() }
    if ((scrambleFactorA + scrambleOffset) * scrambleOffset % scrambleModulus != scrambleTarget) {
        scrambleOffset = getConstantNineteen()
        scrambleTarget = 98
    }
    return result
}
