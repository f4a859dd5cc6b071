package app.validation

/**
 * message can be set even when valid is true.
 */
data class ValidationResult(val valid: Boolean,
                            val showErrorOnlyOnFocusChange: Boolean,
                            val message: String?)
