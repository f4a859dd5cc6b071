/*
 * Adaptive-screen element that reads the clipboard when its visibility logic turns true and shows
 * itself only if the text should be offered. applyVisibility reads the first clip item, checks it
 * against the view model's validation pattern and last value, saves matching text into
 * clipboardText and writes the outcome to secondaryStore. bind observes secondaryStore to show or
 * hide the root view and forwards primaryStore actions to the screen. Every member uses the same
 * lazily created view model.
 */
package hr.telleza.android.core.ui.adaptive.elements

import androidx.databinding.ViewDataBinding
import android.content.ClipboardManager
import android.content.ComponentCallbacks
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateMarginsRelative
import app.adaptive.Screen
import app.binding2.ItemDetailBinding
import dem2.droid.rs.erste.R
import app.support.KoinContext
import hr.telleza.android.ae.core.elementsvm.AEAbstractView
import hr.telleza.android.core.ui.extensions.getViewResources
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.ui.android.model.AEClipboardObserver
import app.logic.LogicResult
import org.koin.core.parameter.parametersOf
import org.koin.android.ext.android.getKoinScope
import app.adaptive.bindings.ClipboardViewModel

class AEClipboardObserverView(
    screen: Screen,
    model: AEClipboardObserver
) : AEAbstractView<AEClipboardObserver, ClipboardViewModel>(screen, model) {

    override fun getBinding(): ViewDataBinding = binding

    /**
     * Inflated during construction; the cast throws if the layout yields a different binding type.
     */
    @JvmField
    val binding: ItemDetailBinding =
        inflateBinding(R.layout.element_ae_clipboard_observer) as ItemDetailBinding

    /**
     * SYNCHRONIZED so the Koin lookup runs once even on concurrent first access.
     */
    private val viewModelLazy: Lazy<ClipboardViewModel>

    init {
        // The view model comes from the host's Koin scope, or from the root scope when the host has none.
        val parameters = { parametersOf(this.screen, this.model) }
        val host = this.screen
        viewModelLazy = if (host is ComponentCallbacks) {
            val scope = host.getKoinScope()
            lazy<ClipboardViewModel>(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get(ClipboardViewModel::class, null, parameters)
            }
        } else {
            // Throws during construction when Koin is not started, even though the lookup itself
            // stays lazy.
            val koin = KoinContext.koin
                ?: throw IllegalStateException("KoinApplication has not been started")
            val scope = koin.scopeRegistry.rootScope
            lazy<ClipboardViewModel>(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get(ClipboardViewModel::class, null, parameters)
            }
        }
    }

    override val viewModel: ClipboardViewModel
        get() = viewModelLazy.value

    override fun getElementViewModel(): ClipboardViewModel = viewModelLazy.value

    override fun applyVisibility(logicResult: LogicResult) {
        super.applyVisibility(logicResult)
        // A false result leaves secondaryStore and clipboardText unchanged.
        if (logicResult.value) {
            val clipboardViewModel = viewModelLazy.value
            // requireContext throws if the screen is not attached.
            val context = clipboardViewModel.screen.requireContext()
            // Any failure while reading the clipboard counts as an empty clipboard.
            val text: String? = try {
                // Only item 0 is read; an empty clip throws there and ends up as null.
                ContextCompat.getSystemService(context, ClipboardManager::class.java)
                    ?.primaryClip?.getItemAt(0)?.text?.toString()
            } catch (e: Throwable) {
                null
            }
            val store = clipboardViewModel.secondaryStore
            if (text != null) {
                // Shown only for matching text that differs from the ignored one.
                val matches = clipboardViewModel.validationPattern.matcher(text).matches() &&
                    text != clipboardViewModel.lastValue
                if (matches) {
                    // Non-matching text leaves the earlier clipboardText value in place.
                    clipboardViewModel.clipboardText.set(text)
                }
                // For example, text equal to lastValue gives false, which hides the view through
                // the observer in bind.
                store.setValue(matches)
            } else {
                store.setValue(false)
            }
        }
    }

    override fun bind() {
        super.bind()
        // Only the top margin changes; the cast throws if the layout params are not margin params.
        val margin = getViewResources().getDimensionPixelSize(R.dimen.marginNormal)
        (binding.root.layoutParams as ViewGroup.MarginLayoutParams).updateMarginsRelative(top = margin)
        // Each boolean written by applyVisibility shows or hides the view.
        viewModelLazy.value.secondaryStore.observeScreen(screen) { isVisible: Boolean ->
            view.isVisible = isVisible
        }
        // Actions posted to primaryStore are passed unchanged to the screen.
        viewModelLazy.value.primaryStore.observeScreen(screen) { action: ActionAbstract ->
            screen.handleAction(action)
        }
    }
}
