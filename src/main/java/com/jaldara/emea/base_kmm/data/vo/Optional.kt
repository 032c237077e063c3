package com.jaldara.emea.base_kmm.data.vo

/** Holds a value that may be null, so it can be bound in Koin. */
data class Optional<T>(val value: T?)

/**
 * T is unbounded, so a null receiver gets wrapped as well.
 */
fun <T> T.asOptional(): Optional<T> = Optional(this)
