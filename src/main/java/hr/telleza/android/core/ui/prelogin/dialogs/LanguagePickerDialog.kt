/*
 * Shows a bottom sheet of language radio buttons built from resource arrays and reports the chosen
 * short code through onLanguageSelected. onViewReady inflates a button for each non-empty name, so
 * the names, flags and short codes arrays are matched by position. onViewCreated watches the view
 * model's selectedIndex. When that index differs from the current language index, the sheet closes
 * and the matching short code is passed on. languagesShort must be filled before a changed index
 * arrives.
 */
package hr.telleza.android.core.ui.prelogin.dialogs

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.lifecycle.Observer
import app.ui.BindingBottomSheet
import app.binding2.LanguagePickerBinding
import androidx.core.content.ContextCompat
import dem2.droid.rs.erste.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * @see BindingBottomSheet
 */
class LanguagePickerDialog : BindingBottomSheet<LanguagePickerBinding, LanguagePickerDialogViewModel>() {

    /**
     * Language selected listener.
     */
    var onLanguageSelected: ((language: String) -> Unit)? = null

    /**
     * Short codes of available languages.
     */
    private lateinit var languagesShort: Array<String>

    override val viewModel: LanguagePickerDialogViewModel by viewModel()

    override val layoutId: Int = R.layout.dialog_language_picker

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)

        // The event starts at the current language index, so its first value matches and does
        // nothing; only a different index closes the sheet.
        viewModel.selectedIndex.observe(viewLifecycleOwner, Observer<Int> { index ->
            if (index != viewModel.languageIndex.value) {
                dismiss()
                // This reads selectedIndex.value rather than the observed index, and a null value
                // falls back to the first short code.
                onLanguageSelected?.invoke(languagesShort[viewModel.selectedIndex.value ?: 0])
            }
        })
    }

    override fun onViewReady(savedState: Bundle?) {
        // obtain values
        val flags = resources.obtainTypedArray(R.array.languages_flags)
        val languages = resources.getStringArray(R.array.languages)
        languagesShort = resources.getStringArray(R.array.languages_short)

        // create radio buttons
        var id = defaultIndex
        for (lang in languages) {
            if (lang.isNotEmpty()) {
                (layoutInflater.inflate(R.layout.view_radio_button, binding.languageGroup, false) as RadioButton).let {
                    it.text = lang
                    // For example, the third array entry gets id 2, and id 2 also picks the third
                    // short code.
                    it.id = id

                    // set flag if existing
                    val flagId = flags.getResourceId(id, -1)
                    // A result of -1 means this position has no flag, so the button shows text
                    // only; otherwise the flag is drawn on the start side.
                    if (flagId != -1) it.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(requireContext(), flagId), null, null, null)

                    // add view
                    binding.languageGroup.addView(it)
                }
            }

            // ids follow array positions, so empty entries keep their slot
            id++
        }

        // recycle
        flags.recycle()
    }

    companion object {

        /**
         * Index of the default language on radio buttons.
         */
        private const val defaultIndex: Int = 0

    }

}
