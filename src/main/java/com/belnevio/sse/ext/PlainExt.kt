package com.belnevio.sse.ext

/** Reports [e] to the SDK's journals; the caller goes on. */
fun bio(e: Exception) = e.bio()

fun handleException(e: Exception) = e.bio()

fun Exception.handleError() = bio()

fun base64Decode(value: String): ByteArray = value.base64Decode()
