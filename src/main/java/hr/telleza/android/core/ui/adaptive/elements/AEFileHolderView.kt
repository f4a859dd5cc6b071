/*
 * Shows an element that lists attached files and opens the system document picker. The
 * KeyValueListInput view model is resolved lazily from Koin with the screen and model as
 * parameters. In bind, an activity-result launcher is registered on the screen as a Fragment, and
 * its results go to a CallbackAdapter built with this view. After that, three view-model streams
 * drive the UI: changedKeys adds a titled row, pendingValues removes a row by index, and
 * selectedKeys launches the picker. applyEnabled switches the text view's enabled state and
 * colour.
 */
package hr.telleza.android.core.ui.adaptive.elements

import android.content.ComponentCallbacks
import android.content.Intent
import android.view.LayoutInflater
import androidx.activity.result.ActivityResultLauncher
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.adaptive.Screen
import app.adaptive.bindings.KeyValueListInput
import app.callbacks.CallbackAdapter
import app.binding2.TextRowBinding
import app.binding2.TitleViewBinding
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContracts
import app.support.KoinContext
import app.logic.LogicResult
import org.koin.core.parameter.parametersOf
import org.koin.android.ext.android.getKoinScope
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.elementsvm.interactive.AEInteractiveAbstractView
import hr.telleza.services.ae.core.ui.android.model.AEFileHolder

open class AEFileHolderView(
    screen: Screen,
    model: AEFileHolder
) : AEInteractiveAbstractView<AEFileHolder, KeyValueListInput>(screen, model) {

    // Resolved from the screen's own Koin scope when it has one, otherwise from the global root scope
    private val fileHolderViewModel: KeyValueListInput by run {
        // This is deferred, so the parameters are built only when the first lookup runs.
        val parameters = { parametersOf(screen, model) }
        if (screen is ComponentCallbacks) {
            val scope = screen.getKoinScope()
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get(KeyValueListInput::class, null, parameters) as KeyValueListInput
            }
        } else {
            // This throws IllegalStateException during construction if no Koin instance is set in
            // KoinContext.
            val koin = KoinContext.koin ?: error("KoinApplication has not been started")
            val scope = koin.scopeRegistry.rootScope
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get(KeyValueListInput::class, null, parameters) as KeyValueListInput
            }
        }
    }
    private val binding = inflateBinding(R.layout.element_ae_file_holder) as TextRowBinding

    /**
     * It stays null unless bind ran with an activity available; until then, selectedKeys events
     * open nothing.
     */
    protected var pickFileLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * These are final, so subclasses cannot swap the view model or binding that the base class
     * reads.
     */
    final override val viewModel get() = fileHolderViewModel
    final override fun getElementViewModel() = fileHolderViewModel
    final override fun getBinding(): ViewDataBinding = binding

    final override fun applyEnabled(result: LogicResult) {
        super.applyEnabled(result)

        val textView = binding.textView
        textView.isEnabled = result.value
        // An enabled result uses R.color.onSu and a disabled one uses R.color.K3, so the colour
        // always follows the flag.
        if (result.value) {
            textView.setTextColor(ContextCompat.getColor(screen.requireContext(), R.color.onSu))
        } else {
            textView.setTextColor(ContextCompat.getColor(screen.requireContext(), R.color.K3))
        }
    }

    final override fun bind() {
        super.bind()

        screen.getActivity()?.let { activity ->
            pickFileLauncher = (screen as Fragment).registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                CallbackAdapter(0, activity, this)
            )
        }

        // Each title becomes a new item_file_upload row built from the container's context.
        fileHolderViewModel.changedKeys.observeScreen(screen) { title ->
            val view: TitleViewBinding = DataBindingUtil.inflate(
                LayoutInflater.from(screen.getContext()),
                R.layout.item_file_upload,
                binding.container,
                false,
            )
            // Every row shares this element's view model.
            view.setViewModel(fileHolderViewModel)
            // A non-null value that is not a String throws ClassCastException here.
            view.setTitle(title as String?)
            // Inserting at childCount - 1 keeps the current last child last: with three children,
            // the row lands at index 2.
            binding.container.addView(view.root, binding.container.childCount - 1)
        }

        fileHolderViewModel.pendingValues.observeScreen(screen) { indexToRemove ->
            if (indexToRemove != -1) {
                binding.container.removeViewAt(indexToRemove as Int)
            }
        }

        // The emitted value is ignored, and every emission opens the picker.
        fileHolderViewModel.selectedKeys.observeScreen(screen) {
            val pickIntent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                // Any type is allowed unless a non-empty extensions list is given, which is passed
                // as the MIME type filter.
                type = "*/*"
                model.extensions?.let { ext ->
                    if (ext.isNotEmpty())
                        putExtra(Intent.EXTRA_MIME_TYPES, ext.toTypedArray())
                }

            }
            // This does nothing when bind found no activity.
            pickFileLauncher?.launch(pickIntent)
        }

    }
}
