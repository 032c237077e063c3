package com.jaldara.emea.base_kmm.utils

/**
 * Caches are interfaces that keep track of stored key value pairs.
 *
 * Composite caches help you implement more exotic caches e.g. 2 level caches.
 * Just compose the different cache levels and the datasource and some 'magic' implemented in [compose]
 * will just work.
 */
interface Cache<Key, Value> {
    /**
     * A null result counts as a miss, so a composed cache then asks its next level.
     */
    suspend operator fun get(key: Key): Value?
    suspend operator fun set(key: Key, value: Value)
    suspend fun evict(key: Key)
}
