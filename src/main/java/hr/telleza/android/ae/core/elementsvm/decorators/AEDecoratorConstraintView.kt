package hr.telleza.android.ae.core.elementsvm.decorators

import app.adaptive.Screen
import logging.Logger2
import hr.telleza.services.ae.core.android.model.AEDecoratorConstraint
import hr.telleza.services.ae.core.android.model.BottomConstraintType
import hr.telleza.services.ae.core.android.model.ConstraintType
import hr.telleza.services.ae.core.android.model.LeadingConstraintType
import hr.telleza.services.ae.core.android.model.TopConstraintType
import hr.telleza.services.ae.core.android.model.TrailingConstraintType
import q0.m_2

class AEDecoratorConstraintView<MODEL : AEDecoratorConstraint, VIEW_MODEL : AEDecoratorViewModel>(
    screen: Screen,
    model: MODEL
) : AEDecoratorView<MODEL, VIEW_MODEL>(screen, model) {

    fun setConstraintMargin(
        constraintSet: m_2,
        constraintId: Int,
        margin: Int?,
        isStart: Boolean
    ) {
        // A null and a zero margin take the same path; only a nonzero margin is passed on with the
        // id.
        if (margin == null || margin == 0) {
            if (isStart)
                constraintSet.f(constraintId)
            else
                constraintSet.h(constraintId)
        } else {
            if (isStart)
                constraintSet.g(constraintId, margin)
            else
                constraintSet.i(constraintId, margin)
        }
    }

    /**
     * isWidth picks which dimension field of the same constraint entry is written.
     */
    fun setConstraintSize(
        constraintSet: m_2,
        constraintId: Int,
        size: Int?,
        isWidth: Boolean
    ) {
        // A null size is logged and skipped, leaving the current width or height untouched.
        if (size == null) {
            Logger2.log("For SizeConstraint value can not be null!")
            return
        }

        if (isWidth)
            constraintSet.p(constraintId).e.c = size
        else
            constraintSet.p(constraintId).e.d = size

    }

    // Anchor ids: 6 start, 7 end, 3 top, 4 bottom, -1 none
    fun getConstraintId(constraintType: ConstraintType): Int {
        // Only these four subtypes map to an anchor; every other ConstraintType falls through to
        // -1.
        return when (constraintType) {
            is LeadingConstraintType -> 6
            is TrailingConstraintType -> 7
            is TopConstraintType -> 3
            is BottomConstraintType -> 4
            else -> -1
        }
    }

}
