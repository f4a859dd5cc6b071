/*
 * Fallback element view for models without a dedicated view. It inflates a placeholder layout,
 * uses an ElementView as its view model, and logs the model's type name once binding is done.
 */
package hr.telleza.android.ae.core.elementsvm

import app.adaptive.Screen
import androidx.databinding.ViewDataBinding
import app.databinding.elements.SpaceBindingBase
import dem2.droid.rs.erste.R
import elements.ElementViewModel
import hr.telleza.android.ae.core.extensions.viewModelAE
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import logging.Logger
import app.ui.observers.ElementView

class AEUnknownView(screen: Screen, model: AdaptiveElement):
    AEAbstractView<AdaptiveElement, ElementView>(screen, model) {

    // region Properties
    private val binding: SpaceBindingBase = inflateBinding(R.layout.element_ae_unknown_vm) as SpaceBindingBase
    override fun getBinding(): ViewDataBinding = binding

    override val viewModel: ElementView by viewModelAE()
    override fun getElementViewModel(): ElementViewModel = viewModel
    // endregion


    override fun bind() {
        super.bind()
        // Logged after super.bind(), so the message appears only once the lifecycle, observers and
        // view model binding are in place.
        Logger.log("Unknown element ${model.typeName} instantiated")
    }
}
