/*
 * Builds layered caches by composing two Cache instances, with plus as shorthand for compose.
 * Reads try the first cache, then the second, copying a hit back into the first. Writes and
 * evictions go to both. Construction rejects compositions whose leaf caches repeat.
 */
package com.jaldara.emea.base_kmm.utils

import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

/**
 * Syntactic sugar
 */
infix operator fun <Key, Value> Cache<Key, Value>.plus(b: Cache<Key, Value>): Cache<Key, Value> =
    compose(b)

/**
 * Walks the parents tree breadth-first and collects the caches that are not composed. It returns
 * true if any leaf appears twice; for (c + d) + c the leaves are [c, c, d].
 */
fun <Key, Value> ComposedCache<Key, Value>.hasLoop(): Boolean {
    val leaves = mutableListOf<Cache<*, *>>()
    val all = mutableListOf<Cache<*, *>>()
    all.addAll(parents)
    while (all.isNotEmpty()) {
        when (val current = all.removeAt(0)) {
            is ComposedCache<*, *> -> all.addAll(current.parents)
            else -> leaves.add(current)
        }
    }

    return leaves.size != leaves.distinct().size
}

fun <Key, Value> Cache<Key, Value>.compose(b: Cache<Key, Value>): Cache<Key, Value> {
    val a = this
    return object : ComposedCache<Key, Value> {

        init {
            // fail fast
            if (this.hasLoop()) throw IllegalArgumentException("Cache creates a circular reference")
        }

        override val parents: List<Cache<*, *>>
            get() = listOf(a, b)

        override suspend fun get(key: Key): Value? {
            a.get(key)?.let { return it }
            // A miss in a that hits b is written back into a, so the next read is served by a.
            return b.get(key)?.also { a.set(key, it) }
        }

        override suspend fun set(key: Key, value: Value) {
            // a failing cache doesn't fail the others
            listOf(a, b).forEach {
                // supervisorScope returns only when its child is done, so a is written before b.
                supervisorScope {
                    launch {
                        it.set(key, value)
                    }
                }
            }
        }

        override suspend fun evict(key: Key) {
            // a failing cache doesn't fail the others
            listOf(a, b).forEach {
                supervisorScope {
                    launch {
                        it.evict(key)
                    }
                }
            }
        }
    }
}
