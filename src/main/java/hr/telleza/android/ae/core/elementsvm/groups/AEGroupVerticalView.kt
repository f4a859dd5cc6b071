/*
 * Vertical group view that inflates its layout binding when constructed and lazily obtains the
 * shared group view model. On bind it sets the container's gravity from the model's groupOrder
 * after the base binding runs.
 */
package hr.telleza.android.ae.core.elementsvm.groups

import adapters.BindingAdapters
import app.adaptive.Screen
import android.view.Gravity
import androidx.databinding.ViewDataBinding
import app.databinding.elements.LinearSecondaryBindingBase
import dem2.droid.rs.erste.R
import elements.ElementViewModel
import hr.telleza.android.ae.core.extensions.viewModelAE
import hr.telleza.services.ae.core.android.model.AEGroupVertical

/**
 * Vertical group of elements.
 * Extends from [AEGroupAbstractView]
 */
internal class AEGroupVerticalView<MODEL: AEGroupVertical>(
    screen: Screen,
    model: MODEL
) : AEGroupAbstractView<MODEL, AEGroupAbstractViewModel>(screen, model) {

    /**
     * Inflated eagerly and cast, so a layout whose binding is not LinearSecondaryBindingBase fails
     * at construction.
     */
    private val binding = inflateBinding(R.layout.element_ae_group_vertical) as LinearSecondaryBindingBase

    /**
     * Lazy, so the view model is created on first access; viewModel and getElementViewModel always
     * return this same instance.
     */
    private val viewModelLazy: Lazy<AEGroupAbstractViewModel> = viewModelAE<AEGroupAbstractViewModel>()
    override val viewModel: AEGroupAbstractViewModel
        get() = viewModelLazy.value
    override fun getElementViewModel(): ElementViewModel = viewModelLazy.value

    override fun bind() {
        super.bind()
        // Runs after super.bind, so the gravity set here is applied last.
        BindingAdapters.setGravity(binding.container, model.groupOrder, Gravity.CENTER)
    }

    override fun getBinding(): ViewDataBinding = binding
}
