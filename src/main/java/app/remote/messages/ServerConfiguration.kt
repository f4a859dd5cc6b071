/*
 * Mutable holder of server-side settings that starts from defaults: no features, gzip off, a
 * sampling period of 20000, a single "*" pattern for permissions and screen ids, and no disabled
 * actions. Equality compares all six fields, and hashCode combines the same six fields with the
 * factor 31, so equal instances hash alike. Because every field is a var, changing one changes
 * both equality and hash.
 */
package app.remote.messages

import app.bootstrap.FeatureType
import tm.format.ActionType

class ServerConfiguration {

    var features: List<FeatureType> = DEFAULT_FEATURES

    var gzipEnabled = false

    var minimalSamplingPeriod: Long = 20000L

    var permissionFilterPatterns: List<String> = DEFAULT_PERMISSION_FILTER_PATTERNS

    var screenIdFilterPatterns: List<String> = DEFAULT_SCREEN_ID_FILTER_PATTERNS

    /**
     * ThreatReporter.runUnlessDisabled skips any action in this set; the empty default lets every
     * action run.
     */
    var actionsDisabled: Set<ActionType> = DEFAULT_ACTIONS_DISABLED

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ServerConfiguration) {
            return false
        }
        // List fields compare in order, so the same patterns in a different order are unequal;
        // actionsDisabled is a set and ignores order.
        return (features == other.features
                && gzipEnabled == other.gzipEnabled
                && minimalSamplingPeriod == other.minimalSamplingPeriod
                && permissionFilterPatterns == other.permissionFilterPatterns
                && screenIdFilterPatterns == other.screenIdFilterPatterns
                && actionsDisabled == other.actionsDisabled)
    }

    override fun hashCode(): Int {
        var result = features.hashCode()
        // Boolean hashes to 1231 or 1237; a Long hashes as value xor (value >>> 32), so 20000
        // contributes 20000.
        result = 31 * result + java.lang.Boolean.valueOf(this.gzipEnabled).hashCode()
        result = 31 * result + java.lang.Long.valueOf(this.minimalSamplingPeriod).hashCode()
        result = 31 * result + permissionFilterPatterns.hashCode()
        result = 31 * result + screenIdFilterPatterns.hashCode()
        result = 31 * result + actionsDisabled.hashCode()
        return result
    }

    override fun toString(): String {
        return "ServerConfiguration(features=" + features + ", gzipEnabled=" + gzipEnabled + ", minimalSamplingPeriod=" + minimalSamplingPeriod + ", permissionFilterPatterns=" + permissionFilterPatterns + ", screenIdFilterPatterns=" + screenIdFilterPatterns + ", actionsDisabled=" + actionsDisabled + ')'.toString()
    }

    companion object {

        /** By default no features are listed.  */
        val DEFAULT_FEATURES = emptyList<FeatureType>()

        /** By default a single `*` permission pattern.  */
        val DEFAULT_PERMISSION_FILTER_PATTERNS = listOf("*")

        /** By default a single `*` screenId pattern.  */
        val DEFAULT_SCREEN_ID_FILTER_PATTERNS = listOf("*")

        /** By default allow all actions.  */
        val DEFAULT_ACTIONS_DISABLED = setOf<ActionType>()
    }
}
