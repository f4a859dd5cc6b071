/*
 * Lays out a horizontal group in an inflated LinearLayout container and reapplies the model's
 * spacing each time the group is bound.
 */
package hr.telleza.android.ae.core.elementsvm.groups

import app.adaptive.Screen
import adapters.setSpacing
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import app.databinding.elements.LinearContainerBindingBase
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.android.ae.core.extensions.viewModelAE
import hr.telleza.services.ae.core.android.model.AEGroupHorizontal

/**
 * Group view for horizontal group models, sharing the common group view model.
 */
class AEGroupHorizontalView<MODEL : AEGroupHorizontal>(
    screen: Screen,
    model: MODEL
) : AEGroupAbstractView<MODEL, AEGroupAbstractViewModel>(screen, model) {

    /**
     * Inflated at construction; its container is the LinearLayout whose spacing bind sets.
     */
    private val binding: LinearContainerBindingBase =
        inflateBinding(R.layout.element_ae_group_horizontal) as LinearContainerBindingBase
    override val viewModel by viewModelAE<AEGroupAbstractViewModel>()


    /**
     * Exposes the group view model resolved by viewModelAE.
     */
    fun getContract() = viewModel
    override fun getBinding(): ViewDataBinding = this.binding

    override fun bind() {
        super.bind()
        val constraintLayout: LinearLayout = this.binding.container
        // Applied on every bind, after the base onBind, with the children centred vertically (16).
        constraintLayout.setSpacing(model.spacing, 16)
    }

}
