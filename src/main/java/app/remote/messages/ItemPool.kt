package app.remote.messages

import java.util.Collections

/** A list that the SDK threads fill and drain together. */
class ItemPool<T> {
    val items: MutableList<T> = Collections.synchronizedList(mutableListOf())

    fun remove(item: T): Boolean = items.remove(item)
}
