/*
 * Null-tolerant helpers for collections and paired values: index lookups that give null instead of
 * -1, map key and value cleanup, and lets that run only when every argument is non-null.
 */
package com.jaldara.emea.base_kmm.utils.extensions

/**
 * The cast holds at runtime because the filter has already dropped every null value.
 */
@Suppress("UNCHECKED_CAST")
fun <K, V : Any> Map<K, V?>.filterNotNullValues(): Map<K, V> = filterValues { it != null } as Map<K, V>

/** Null when the element is absent or the list is null. */
fun <T> List<T>?.safeIndexOf(element: T): Int? = this?.indexOf(element)?.takeIf { it >= 0 }

/**
 * The index of the last element matching predicate; null when none matches or the list is null.
 */
fun <T> List<T>?.safeIndexOfLast(predicate: (T) -> Boolean): Int? = this?.indexOfLast(predicate)?.takeIf { it >= 0 }

/**
 * Keys that differ only by case collapse into one, and the later entry's value wins.
 */
fun <V> Map<String, V>.lowercaseKeys(): Map<String, V> = mapKeys { it.key.lowercase() }

/** Runs block only when both values are non-null. */
inline fun <A : Any, B : Any, R> A?.safeLet(b: B?, block: (A, B) -> R): R? =
    if (this != null && b != null) block(this, b) else null

@JvmName("safeLetOf")
inline fun <A : Any, B : Any, R> safeLet(a: A?, b: B?, block: (A, B) -> R): R? = a.safeLet(b, block)

@JvmName("safeLetOf3")
inline fun <A : Any, B : Any, C : Any, R> safeLet(a: A?, b: B?, c: C?, block: (A, B, C) -> R): R? =
    if (a != null && b != null && c != null) block(a, b, c) else null

suspend fun <A : Any, B : Any, R> suspendSafeLet(a: A?, b: B?, block: suspend (A, B) -> R): R? =
    if (a != null && b != null) block(a, b) else null
