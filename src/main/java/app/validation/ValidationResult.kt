/*
 * Result of one check: validity, message and when to show errors.
 */
package app.validation

data class ValidationResult(val message: String?,
                            val valid: Boolean,
                            val showErrorOnlyOnFocusChange: Boolean)
