/*
 * Holds KeyValuePair entries matched by key. add, which addAll and the collection constructor also
 * use, replaces or removes a same-key entry and ignores a null value for an absent key. indexOf
 * matches by key, so contains and containsAll test keys only, while index-based inserts throw.
 */
package hr.telleza.android.ae.core.architecture

import hr.telleza.services.ae.core.android.model.KeyValuePair

class KeyValueList : ArrayList<KeyValuePair> {
    constructor() : super()
    /**
     * A null collection gives an empty list. Duplicate keys collapse, so [a=1, a=2] leaves only
     * a=2.
     */
    constructor(elements: Collection<KeyValuePair>?) : super() {
        addAll(elements ?: arrayListOf())
    }

    fun putKeyValue(key: String, value: String?) {
        this.add(KeyValuePair(key, value))
    }

    /**
     * Positional inserts would bypass the key check in add, so they are rejected.
     */
    override fun add(index: Int, element: KeyValuePair): Unit = throw RuntimeException("Not supported")

    override fun addAll(index: Int, elements: Collection<KeyValuePair>): Boolean = throw RuntimeException("Not supported")

    override fun addAll(elements: Collection<KeyValuePair>): Boolean {
        // May reserve more room than needed when elements replace existing keys.
        ensureCapacity(size + elements.size)
        var changed = false
        for (element in elements) {
            val currentChange = add(element)
            if (currentChange) {
                changed = true
            }
        }
        return changed
    }

    override fun remove(element: KeyValuePair): Boolean {
        return super.remove(element)
    }

    // An entry with the same key is replaced; a null value removes it.
    override fun add(element: KeyValuePair): Boolean {
        val pos = this.indexOf(element)
        if (pos >= 0) {
            if (element.value != null) {
                this[pos] = element
            } else {
                super.removeAt(pos)
            }
            // Reports a change even when the replacing value equals the old one.
            return true
        } else {
            return if (element.value != null) {
                super.add(element)
            } else {
                false
            }
        }
    }

    fun containsKey(key: String): Boolean {
        for (element in this) {
            if (key == element.key) {
                return true
            }
        }
        return false
    }

    override fun contains(element: KeyValuePair): Boolean {
        return indexOf(element) >= 0
    }

    override fun containsAll(elements: Collection<KeyValuePair>): Boolean {
        for (element in elements) {
            if (!contains(element)) {
                return false
            }
        }
        return true
    }

    override fun indexOf(element: KeyValuePair): Int {
        var index = 0
        for (item in this) {
            val sameKey = (item === element) || (item.key == element.key)
            if (sameKey) {
                return index
            } else {
                index++
            }
        }
        return -1
    }

    override fun lastIndexOf(element: KeyValuePair): Int {
        // Compares with equals rather than by key as indexOf does. An empty list or no match ends
        // the loop at -1.
        var index = size - 1
        while (index >= 0) {
            val e = get(index)
            if (element == e) {
                break
            }
            index--
        }
        return index
    }

}
