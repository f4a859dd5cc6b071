package hr.telleza.android.core.ui.adaptive.infrastructure.validator

/**
 * Which side of a range a bound validator checks: MIN for a lower bound, MAX for an upper one.
 */
enum class BoundType {
    MIN,
    MAX
}
