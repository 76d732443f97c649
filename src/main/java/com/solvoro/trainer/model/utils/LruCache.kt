/*
 * Keeps up to capacity key-value pairs and evicts the least recently used key when a new key
 * arrives at a full cache. A hash map holds the entries and a deque orders their keys by use.
 * Reads and writes both move a key to the front. Every step runs under one lock so the map and the
 * deque stay in step.
 */
package com.solvoro.trainer.model.utils

// Most recently used keys are kept at the front of usagePriority.
open class LruCache<K, V>(private val capacity: Int) {
    private val usagePriority = ArrayDeque<K>()
    private val map = hashMapOf<K, Cache<K, V>>()
    private val lock = Any()

    fun getElementFromCache(key: K): V? {
        synchronized(lock) {
            if (!map.containsKey(key)) {
                return null
            }

            val element = map[key] ?: return null
            usagePriority.remove(element.key)
            usagePriority.addFirst(element.key)
            return element.value
        }
    }

    fun putElementInCache(key: K, value: V) {
        synchronized(lock) {
            if (map.containsKey(key)) {
                val element = map[key] ?: return@synchronized
                usagePriority.remove(element.key)
            }
            else if (usagePriority.size == capacity) {
                val leastRecentlyUsedKey = usagePriority.removeLastOrNull()
                map.remove(leastRecentlyUsedKey)
            }

            val elementToCache = Cache(key, value)
            usagePriority.addFirst(elementToCache.key)
            map[key] = elementToCache
        }
    }
}

// One entry of LruCache, keeping its key for the usage list.
private class Cache<K, V>(val key: K, val value: V)
