/*
 * Holds an optional slot name together with a migrate flag and compares instances field by field.
 */
package app.token

import app.secret.SecretValue

class TokenProfileMigrationInfo {
    var slotName: SecretValue? = null
    var shouldMigrate: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TokenProfileMigrationInfo) {
            return false
        }
        if (slotName != other.slotName) {
            return false
        }
        return shouldMigrate == other.shouldMigrate
    }

    override fun hashCode(): Int {
        // A null slotName counts as 0, and then the flag adds 1; for a null name with
        // shouldMigrate true, the hash is 0*31+1 = 1.
        val result = (slotName?.hashCode() ?: 0) * 31
        return result + (if (shouldMigrate) 1 else 0)
    }

    override fun toString(): String {
        return "TokenProfileMigrationInfo(slotName=" + slotName + ", shouldMigrate=" + shouldMigrate + ")"
    }
}
