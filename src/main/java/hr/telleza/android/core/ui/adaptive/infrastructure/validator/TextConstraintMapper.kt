package hr.telleza.android.core.ui.adaptive.infrastructure.validator

import app.adaptive.Screen
import app.validation.DefaultInputViewModel
import app.validation.InputViewModel
import app.validation.ValueValidator
import hr.telleza.services.ae.core.ui.android.model.ValueAsyncCheck
import hr.telleza.services.ae.core.ui.android.model.ValueConstraint
import hr.telleza.services.ae.core.ui.android.model.ValueConstraintAccountNumber
import hr.telleza.services.ae.core.ui.android.model.ValueRegex

/**
 * Turns each constraint of a text input into its validator, chosen by typeName. The server check
 * reports on the input's key. Unknown types become DefaultInputViewModel, so each constraint keeps
 * one validator.
 */
class TextConstraintMapper(private val screen: Screen, private val key: String) : (ValueConstraint) -> InputViewModel {

    override fun invoke(constraint: ValueConstraint): InputViewModel = when (constraint.getTypeName()) {
        "ValueRegex" -> ValuePatternValidator(screen, constraint as ValueRegex)
        "ValueAsyncCheck" -> ValueAsyncValidator(screen, constraint as ValueAsyncCheck, key)
        "ValueConstraintAccountNumber" -> ValueValidator(constraint as ValueConstraintAccountNumber)
        else -> DefaultInputViewModel()
    }
}
