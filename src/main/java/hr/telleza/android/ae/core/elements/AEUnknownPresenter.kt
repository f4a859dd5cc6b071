/*
 * Presenter typed on the base AdaptiveElement model with no binding, so the bindModel() step in
 * bind() sets no variable.
 */
package hr.telleza.android.ae.core.elements

import androidx.databinding.ViewDataBinding
import hr.telleza.services.ae.core.android.model.AdaptiveElement

class AEUnknownPresenter : AEAbstractPresenter<AdaptiveElement>() {
    override fun binding(): ViewDataBinding? {
        return null
    }

    override fun bind() {
        bindModel()
        TODO()
    }
}
