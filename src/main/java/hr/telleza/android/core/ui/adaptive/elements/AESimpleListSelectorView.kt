package hr.telleza.android.core.ui.adaptive.elements

import androidx.databinding.ViewDataBinding
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.android.ae.core.elementsvm.interactive.AEInteractiveAbstractView
import hr.telleza.services.ae.core.ui.android.model.AESimpleListSelector

class AESimpleListSelectorView protected constructor() : AEInteractiveAbstractView<AESimpleListSelector, Any>(null, null) {

    override val viewModel: AEAbstractViewModel
        get() = throw NullPointerException()

    override fun getDataBinding(): ViewDataBinding? = null

    override fun bind() {
        super.bind()
    }

    override fun sendState(visible: Boolean, values: Array<String>?) {
        super.sendState(visible, values)
        isVisible()
        throw NullPointerException()
    }

    override fun bindData(data: KeyValueList): KeyValueList {
        super.bindData(data)
        throw NullPointerException()
    }
}
