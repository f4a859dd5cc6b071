package cache

/**
 * A map of at most [maxSize] entries in access order; adding past the limit drops the entry used
 * least recently. Callers lock on the cache while they use [map].
 */
class LruCache(val maxSize: Int) {
    val map: LinkedHashMap<Any?, Any?> = object : LinkedHashMap<Any?, Any?>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Any?, Any?>?): Boolean = size > maxSize
    }
}
