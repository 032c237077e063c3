/*
 * A cache built from other caches, which it exposes as parents.
 */
package com.jaldara.emea.base_kmm.utils

interface ComposedCache<Key, Value> : Cache<Key, Value> {
    val parents: List<Cache<*, *>>
}
