package com.jaldara.emea.base_kmm.data.vo

/**
 * T is unbounded, so a null receiver gets wrapped as well.
 */
fun <T> T.asOptional(): Optional<T> = Optional(this)
