package app.serialization.core

import java.util.concurrent.ConcurrentHashMap

/** A thread-safe map for caches, sized for [initialCapacity] entries. */
internal fun <K : Any, V : Any> createCacheMap(initialCapacity: Int): MutableMap<K, V> = ConcurrentHashMap(initialCapacity)
