package com.belnevio.sse.datastructures

/**
 * A map backed by a LinkedHashMap that supports an expiry for each element. The timeout is set when a value is put into the map.
 * Only get() checks the expiry and removes an expired entry; the other members also see expired entries.
 */
internal class TimeoutCacheMap<K, V>(private val timeout: Long) : MutableMap<K, V> {
    private val map = LinkedHashMap<K, V>()
    /**
     * Absolute expiry per key in epoch milliseconds; a timeout of 5000 put at 1000 keeps the entry
     * valid through 6000.
     */
    private val timeoutMap = LinkedHashMap<K, Long>()
    override fun clear() {
        timeoutMap.clear()
        map.clear()
    }

    override fun containsKey(key: K): Boolean {
        return map.containsKey(key)
    }

    override fun containsValue(value: V): Boolean {
        return map.containsValue(value)
    }

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = map.entries
    override val keys: MutableSet<K>
        get() = map.keys
    override val size: Int
        get() = map.size
    override val values: MutableCollection<V>
        get() = map.values

    override fun isEmpty(): Boolean {
        return map.isEmpty()
    }

    override fun put(key: K, value: V): V? {
        val previous = map.put(key, value)
        timeoutMap[key] = System.currentTimeMillis() + timeout
        return previous
    }

    override fun putAll(from: Map<out K, V>) {
        // Computed once, so the whole batch expires together.
        val tm = System.currentTimeMillis() + timeout
        map.putAll(from)
        // every key of the batch gets the same expiry time
        val newMap = from.mapValues { tm }
        timeoutMap.putAll(newMap)
    }

    override fun remove(key: K): V? {
        // Both maps are changed together so no expiry outlives its value.
        timeoutMap.remove(key)
        return map.remove(key)
    }

    override fun get(key: K): V? {
        val expiry = timeoutMap[key]
        expiry?.let {
            // Strictly greater, so an entry read exactly at its expiry time is still returned.
            if (System.currentTimeMillis() > it) {
                // item is too old, remove it
                remove(key)
                return null
            }
        }
        return map[key]
    }
}
