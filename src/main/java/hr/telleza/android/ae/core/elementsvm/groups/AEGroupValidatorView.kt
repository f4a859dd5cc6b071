/*
 * Declares the validator group view, which inflates its own layout and resolves its view model
 * through viewModelAE.
 */
package hr.telleza.android.ae.core.elementsvm.groups

import app.adaptive.Screen
import androidx.databinding.ViewDataBinding
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.android.ae.core.extensions.viewModelAE
import hr.telleza.services.ae.core.android.model.AEGroupValidator
import app.screen.observers.AdaptiveGroupValidatorBinding

/**
 * Unlike the other groups, its view model type is AdaptiveGroupValidatorBinding rather than the
 * shared group view model.
 */
class AEGroupValidatorView(screen: Screen, model: AEGroupValidator) : AEGroupAbstractView<AEGroupValidator, AdaptiveGroupValidatorBinding>(screen, model) {

    /**
     * Inflated at construction and returned by getBinding.
     */
    private val binding: ViewDataBinding = inflateBinding(R.layout.view_adaptive_group_validator)
    override val viewModel by viewModelAE<AdaptiveGroupValidatorBinding>()


    fun getContract() = viewModel
    override fun getBinding(): ViewDataBinding = this.binding
}
