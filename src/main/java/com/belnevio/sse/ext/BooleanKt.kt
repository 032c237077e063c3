/*
 * Converts Booleans to and from the strings "TRUE" and "FALSE"; parsing is case-sensitive, so any
 * other input, "true" or empty included, gives false.
 */
@file:JvmName("BooleanKt")

package com.belnevio.sse.ext

fun Boolean.Companion.parseInBoolean(value: String): Boolean {
    return value == "TRUE"
}

fun Boolean.toInBoolean(): String {
    return if (this) {
        "TRUE"
    } else {
        "FALSE"
    }
}
