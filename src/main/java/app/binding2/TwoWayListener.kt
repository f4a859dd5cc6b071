package app.binding2

import androidx.databinding.InverseBindingListener
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData

/**
 * The inverse side of the two-way bound views. Each binding registers one of these on the view it
 * binds both ways; when the user changes that view, the new value is written back into the field
 * the binding shows in it. id tells which binding and view the listener serves.
 */
@Suppress("UNCHECKED_CAST")
class TwoWayListener(private val binding: ViewDataBinding, private val id: Int) : InverseBindingListener {

    override fun onChange() {
        when (id) {
            0 -> (binding as ContactSelectorBinding).let { setLive(it.viewModel?.loading, it.switchView.isChecked) }
            // A radio group's checked button id is the index the view model selects.
            1 -> (binding as LanguagePickerBindingImpl).let { setLive(it.viewModel?.selectedIndex, it.languageGroup.checkedRadioButtonId) }
            2 -> (binding as CheckboxRowItemBinding).let { it.mViewModel?.checked?.set(it.checkBox.isChecked) }
            3 -> (binding as RadioGroupBindingImpl).let { setLive(it.viewModel?.selectedIndex, it.radioGroup.checkedRadioButtonId) }
            4 -> (binding as SwitchSuccessBinding).let { setLive(it.viewModel?.biometricsAvailable, it.switchView.isChecked) }
            5 -> (binding as ActivationScanBinding).let { setText(it.viewModel?.activationCodeInput, it.pinInput.text) }
            6 -> (binding as FragmentActivationSmsBindingImpl).let { setText(it.viewModel?.activationCodeInput, it.inputField.text) }
            7 -> (binding as ActivationFormBinding).let { setText(it.viewModel?.activationCodeInput, it.inputField.text) }
            8 -> (binding as SwitchButtonBindingImpl).let { setLive(it.viewModel?.biometricsAvailable, it.toggle.isChecked) }
            9 -> (binding as ActivationBinding).let { setText(it.viewModel?.activationCodeInput, it.usernameInput.text) }
            10 -> (binding as LoginFormBinding).let { setText(it.viewModel?.recoveryCodeInput, it.keyInput.text) }
            11 -> (binding as ChatInputBinding).let { setText(it.viewModel?.inputText, it.editText.text) }
            12 -> (binding as MTokenQrBinding).let { setLive(it.viewModel?.checkBoxChecked, it.optionCheckBox.isChecked) }
            13 -> (binding as CheckableItemBindingImpl).let { (it.mModel?.selected as ObservableBoolean?)?.set(it.checkBox.isChecked) }
            14 -> (binding as app.ui.binding.ActivationBindingImpl).let { setText(it.mViewModel?.activationCodeInput, it.codeInput.text) }
        }
    }

    private fun setLive(target: Any?, value: Any?) {
        (target as MutableLiveData<Any?>?)?.value = value
    }

    private fun setText(target: Any?, text: CharSequence?) {
        (target as ObservableField<String?>?)?.set(text?.toString())
    }
}
