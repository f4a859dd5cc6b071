/*
 * Helpers that write a decorator's placement into a ConstraintSet the caller supplies: centring on
 * the parent with an optional start or top margin, a fixed width or height, and an anchor id for a
 * constraint type. They change only the set, never the view, and add nothing to the binding
 * inherited from AEDecoratorView.
 */
package hr.telleza.android.ae.core.elementsvm.decorators

import app.adaptive.Screen
import logging.Logger
import hr.telleza.services.ae.core.android.model.AEDecoratorConstraint
import hr.telleza.services.ae.core.android.model.BottomConstraintType
import hr.telleza.services.ae.core.android.model.ConstraintType
import hr.telleza.services.ae.core.android.model.LeadingConstraintType
import hr.telleza.services.ae.core.android.model.TopConstraintType
import hr.telleza.services.ae.core.android.model.TrailingConstraintType
import androidx.constraintlayout.widget.ConstraintSet

class AEDecoratorConstraintView<MODEL : AEDecoratorConstraint, VIEW_MODEL : AEDecoratorViewModel>(
    screen: Screen,
    model: MODEL
) : AEDecoratorView<MODEL, VIEW_MODEL>(screen, model) {

    fun setConstraintMargin(
        constraintSet: ConstraintSet,
        constraintId: Int,
        margin: Int?,
        isStart: Boolean
    ) {
        // A null and a zero margin take the same path, centring on the parent; a nonzero margin
        // goes on the start or top side of the centring.
        if (margin == null || margin == 0) {
            if (isStart)
                constraintSet.centerHorizontally(constraintId, ConstraintSet.PARENT_ID)
            else
                constraintSet.centerVertically(constraintId, ConstraintSet.PARENT_ID)
        } else {
            if (isStart)
                // Example: margin 16 with isStart links the left side to the parent's left with 16
                // and the right side to the parent's right with 0, at bias 0.5, so the view
                // centres in the space left after the 16.
                constraintSet.centerHorizontally(constraintId, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, margin, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0, 0.5f)
            else
                constraintSet.centerVertically(constraintId, ConstraintSet.PARENT_ID, ConstraintSet.TOP, margin, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0, 0.5f)
        }
    }

    fun setConstraintSize(
        constraintSet: ConstraintSet,
        constraintId: Int,
        size: Int?,
        isWidth: Boolean
    ) {
        // A null size is logged and the set is left unchanged; zero passes through, and
        // ConstraintSet reads 0 as a match-constraint size.
        if (size == null) {
            Logger.log("For SizeConstraint value can not be null!")
            return
        }

        if (isWidth)
            constraintSet.constrainWidth(constraintId, size)
        else
            constraintSet.constrainHeight(constraintId, size)

    }

    // Anchor ids: 6 start, 7 end, 3 top, 4 bottom, -1 none
    fun getConstraintId(constraintType: ConstraintType): Int {
        // Types are matched with is, so subclasses of these constraint types get the same id;
        // callers have to handle -1 themselves.
        return when (constraintType) {
            is LeadingConstraintType -> 6
            is TrailingConstraintType -> 7
            is TopConstraintType -> 3
            is BottomConstraintType -> 4
            else -> -1
        }
    }

}
