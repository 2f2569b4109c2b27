/*
 * Caches values per descriptor and then per key. getOrPut checks the cache, computes the value on
 * a miss and stores it through putCached, which creates a small inner map the first time a
 * descriptor is seen.
 */
package app.serialization.core

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Two-level cache: values are stored per [SerialDescriptor] and, within it, per [CacheKey].
 */
class DescriptorCache {

    /**
     * Has no equals override, so keys match only by instance identity.
     */
    class CacheKey

    private val cache: MutableMap<SerialDescriptor, MutableMap<CacheKey, Any>> = createCacheMap(16)

    fun getCached(descriptor: SerialDescriptor, key: CacheKey): Any? {
        return cache[descriptor]?.get(key)
    }

    fun getOrPut(descriptor: SerialDescriptor, key: CacheKey, defaultValue: () -> Any): Any {
        // Stored values are non-null, so null here always means a miss.
        getCached(descriptor, key)?.let { return it }
        val value = defaultValue()
        putCached(descriptor, key, value)
        return value
    }

    fun putCached(descriptor: SerialDescriptor, key: CacheKey, value: Any) {
        cache.getOrPut(descriptor) { createCacheMap(2) }[key] = value
    }
}
