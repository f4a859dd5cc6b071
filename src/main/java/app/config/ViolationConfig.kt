/*
 * Holds a set of violation flags and an insertion-ordered copy of the allowed violations.
 */
package app.config

class ViolationConfig(
    val flags: Set<Violation.Flag>,
    allowedViolations: Map<String, Set<String>>
) {
    val allowedViolations = allowedViolations.toMap(LinkedHashMap())

    companion object {
        val EMPTY = ViolationConfig(emptySet(), emptyMap())
    }
}
