/*
 * Group presenter for AEGroupHorizontal models with no binding; binding() and bind() are final, so
 * subclasses cannot change how it binds.
 */
package hr.telleza.android.ae.core.elements.groups

import androidx.databinding.ViewDataBinding
import hr.telleza.services.ae.core.android.model.AEGroupHorizontal

open class AEGroupHorizontalPresenter<MODEL : AEGroupHorizontal> :
    AEGroupAbstractPresenter<MODEL>() {

    final override fun binding(): ViewDataBinding? {
        return null
    }

    final override fun bind() {
        bindModel()
        TODO()
    }
}
