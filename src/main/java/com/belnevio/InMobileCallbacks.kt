/*
 * These single-method callback types fix InMobileCallback's result type, so Kotlin callers can
 * pass a lambda.
 */
package com.belnevio

fun interface InMobileStringObjectMapCallback : InMobileCallback<Map<String, Any>>

fun interface InMobileByteArrayCallback : InMobileCallback<ByteArray>

fun interface InMobileRootLogCallback : InMobileCallback<RootLog>

fun interface InMobileMalwareLogCallback : InMobileCallback<MalwareLog>
