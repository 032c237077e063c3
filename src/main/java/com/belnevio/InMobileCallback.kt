package com.belnevio

/** Receives the result of an SDK call, or the exception that ended it. */
interface InMobileCallback<T> {
    fun onComplete(result: T?, exception: InMobileException?)

    fun onFailure(exception: InMobileException) = onComplete(null, exception)
}

fun interface InMobileStringObjectMapCallback : InMobileCallback<Map<String, Any>>

fun interface InMobileByteArrayCallback : InMobileCallback<ByteArray>

fun interface InMobileRootLogCallback : InMobileCallback<RootLog>

fun interface InMobileMalwareLogCallback : InMobileCallback<MalwareLog>
