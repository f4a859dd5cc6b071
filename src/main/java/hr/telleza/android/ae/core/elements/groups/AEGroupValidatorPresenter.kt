/*
 * Group presenter for AEGroupValidator models with no binding. It supplies its own validate(),
 * which the inherited "MAIN" event handling calls, and its own collectData().
 */
package hr.telleza.android.ae.core.elements.groups

import androidx.databinding.ViewDataBinding
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.services.ae.core.android.model.AEGroupValidator

class AEGroupValidatorPresenter<MODEL : AEGroupValidator> : AEGroupAbstractPresenter<MODEL>() {
    override fun binding(): ViewDataBinding? {
        return null
    }

    override fun validate(): Boolean {
        TODO()
    }

    override fun collectData(data: KeyValueList): KeyValueList {
        TODO()
    }
}
