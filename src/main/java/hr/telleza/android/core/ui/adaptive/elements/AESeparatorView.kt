/*
 * Shows a separator element: the view inflates the separator layout and hands its binding to the
 * base class through getBinding, while viewModelAE supplies the SeparatorViewModel.
 */
package hr.telleza.android.core.ui.adaptive.elements

import androidx.databinding.ViewDataBinding
import app.binding2.ViewModelHolderBinding
import hr.telleza.android.ae.core.extensions.viewModelAE
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.elementsvm.AEAbstractView
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.services.ae.core.ui.android.model.AESeparator
import app.adaptive.Screen
import app.adaptive.bindings.SeparatorViewModel

class AESeparatorView(screen: Screen, model: AESeparator) : AEAbstractView<AESeparator, AEAbstractViewModel>(screen, model) {
        /**
         * The cast throws at construction if this layout's binding is not a
         * ViewModelHolderBinding.
         */
        private val binding = inflateBinding(R.layout.element_ae_separator_vm) as ViewModelHolderBinding

        override val viewModel: SeparatorViewModel by viewModelAE()

        override fun getBinding(): ViewDataBinding = binding
    }
