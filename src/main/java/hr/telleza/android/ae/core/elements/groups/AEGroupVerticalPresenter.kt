/*
 * Group presenter for AEGroupVertical models with no binding; as in the horizontal group,
 * binding() and bind() are final.
 */
package hr.telleza.android.ae.core.elements.groups

import androidx.databinding.ViewDataBinding
import hr.telleza.services.ae.core.android.model.AEGroupVertical

open class AEGroupVerticalPresenter<MODEL : AEGroupVertical> : AEGroupAbstractPresenter<MODEL>() {

    final override fun binding(): ViewDataBinding? {
        return null
    }

    final override fun bind() {
        bindModel()
        TODO()
    }

}
