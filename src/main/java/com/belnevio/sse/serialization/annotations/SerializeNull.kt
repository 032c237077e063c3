package com.belnevio.sse.serialization.annotations

/** The field is written to JSON even when it holds null. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class SerializeNull
