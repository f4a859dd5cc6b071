/*
 * Shows a bottom sheet that waits for the view model's activation event, then closes itself and
 * passes the selected value to the callback the host assigned.
 */
package hr.telleza.android.ui.erste.dialogs

import android.os.Bundle
import android.view.View
import app.binding2.ImageOverlayBinding
import dem2.droid.rs.erste.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.BindingBottomSheet
import viewmodel.ErsteViewModel

class ErsteActivationPickerDialog : BindingBottomSheet<ImageOverlayBinding, ErsteViewModel>() {

    /**
     * The host sets this before showing the sheet; if it stays null, the sheet still dismisses on
     * the event but the selection is dropped.
     */
    var onActivationSelected: ((Int) -> Unit)? = null

    override val layoutId: Int
        get() = R.layout.dialog_activation_picker

    override val viewModel: ErsteViewModel by viewModel()

    override fun onViewReady(savedInstanceState: Bundle?) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.activationEvent.observe(viewLifecycleOwner) { selectedAction ->
            this.dismiss()
            onActivationSelected?.invoke(selectedAction)
        }
    }
}
