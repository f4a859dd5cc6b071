package preferences

import java.util.concurrent.atomic.AtomicLong

/** One edit of the encrypted preferences, applied in the order the editor made them. */
sealed class Change

class Put(val key: String, val value: Any?) : Change()

class Remove(val key: String) : Change()

object Clear : Change()

/**
 * The preferences' contents after a batch of changes. Each set gets a higher [version], so a
 * writer can skip a set older than the one it last wrote.
 */
class ChangeSet(val data: Map<String, Any?> = emptyMap()) {
    val version: Long = versions.incrementAndGet()

    fun getAll(): Map<String, Any?> = data

    operator fun get(key: String): Any? = data[key]

    fun containsKey(key: String): Boolean = data.containsKey(key)

    private companion object {
        val versions = AtomicLong()
    }
}
