/*
 * Group presenter for AEGroupConstraint models whose only change is having no binding, so
 * bindModel() sets nothing.
 */
package hr.telleza.android.ae.core.elements.groups

import androidx.databinding.ViewDataBinding
import hr.telleza.services.ae.core.android.model.AEGroupConstraint

class AEGroupConstraintPresenter<MODEL : AEGroupConstraint> : AEGroupAbstractPresenter<MODEL>() {

    override fun binding(): ViewDataBinding? {
        return null
    }
}
