package com.jaldara.emea.base_kmm.utils

/** Defaults for nullable values, used by the DTO mappings. */
fun Int?.orZero(): Int = this ?: 0
fun Long?.orZero(): Long = this ?: 0L
fun Float?.orZero(): Float = this ?: 0f
fun Double?.orZero(): Double = this ?: 0.0

fun Boolean?.orFalse(): Boolean = this ?: false
fun Boolean?.orTrue(): Boolean = this ?: true

fun <T : Any> T?.orThrowNPE(): T = this ?: throw NullPointerException()

/** Null for a null or empty string. */
fun String?.takeNotEmpty(): String? = this?.takeIf { it.isNotEmpty() }

fun String?.isNotNullOrBlank(): Boolean = !isNullOrBlank()

fun <T> T.asList(): List<T> = listOf(this)
