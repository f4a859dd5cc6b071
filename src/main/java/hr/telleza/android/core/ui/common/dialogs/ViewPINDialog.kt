package hr.telleza.android.core.ui.common.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import app.fragment.args.ExtraProperty
import app.ui.BindingBottomSheet
import app.binding2.CardPinBinding
import dem2.droid.rs.erste.R
import hr.telleza.services.ae.core.ui.android.model.ActionViewCardPIN
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.pin.PinViewModel

class ViewPINDialog : BindingBottomSheet<CardPinBinding, PinViewModel>() {
    private val dataDelegate = ExtraProperty<ActionViewCardPIN>(1)
    private val data by dataDelegate

    /**
     * The action from dataDelegate is passed to PinViewModel as its creation parameter.
     */
    override val viewModel by viewModel<PinViewModel> {
        parametersOf(data)
    }

    override val layoutId = R.layout.dialog_view_pin


    /**
     * Starts the timer of the card's PIN, which onDismiss stops: its duration is bound first, and
     * when it runs out the view model closes the sheet.
     */
    override fun onViewReady(savedInstanceState: Bundle?) {
        binding.executePendingBindings()
        with(binding.timer) {
            startTime = SystemClock.uptimeMillis()
            progressHandler.post(tickRunnable)
        }
    }

    /**
     * Removes the timer's pending tick so it stops updating after the sheet is gone. The elapsed
     * time is also reset to 0.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        with(binding.timer) {
            progressHandler.removeCallbacks(tickRunnable)
            elapsedTime = 0
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any emitted result closes the sheet, whatever its value.
        viewModel.result.observe(viewLifecycleOwner) {
            dismiss()
        }

    }

    companion object {
    }
}
