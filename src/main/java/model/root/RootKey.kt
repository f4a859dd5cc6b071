/*
 * Acts as a key with one fixed name, so every RootKey equals every other RootKey, all instances
 * share one hash, and each prints as that name.
 */
package model.root

class RootKey {

    private val rootName = "_root_"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RootKey) return false

        if (rootName != other.rootName) return false

        return true
    }

    override fun hashCode(): Int {
        return rootName.hashCode()
    }

    override fun toString(): String {
        return rootName
    }


}
