/*
 * Base for adaptive-screen text inputs that connects an edit field to the screen's focus chain, to
 * validation display and to logic actions. bind registers the input in the screen's list of weak
 * references, makes it the field's editor-action and focus listener, and subscribes to the view
 * model's error, state and logic streams. When the field gains focus, the input looks up the next
 * registered input and chooses the NEXT or DONE keyboard action. Validation results arrive through
 * onChanged and are kept in errorMessage, which is shown either at once or when focus leaves.
 */
package hr.telleza.android.core.ui.adaptive.elements.input

import app.adaptive.Screen
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.Observer
import app.color.Focusable
import inputs.FocusableInput
import hr.telleza.android.ae.core.elementsvm.interactive.AEInteractiveValueAbstractView
import hr.telleza.android.core.ui.adaptive.screens.AEScreenBaseFragment
import hr.telleza.android.core.ui.extensions.hideSoftInputFrom
import hr.telleza.android.core.ui.widget.AlignedTextInputLayout
import hr.telleza.services.ae.core.ui.android.model.AEInputFloating
import app.logic.LogicResult
import app.validation.ValidationResult
import app.adaptive2.AbstractInputElement
import java.lang.ref.WeakReference

abstract class AEInputAbstractView<MODEL : AEInputFloating, VIEW_MODEL : AbstractInputElement>(
    screen: Screen,
    model: MODEL
) : AEInteractiveValueAbstractView<MODEL, VIEW_MODEL>(screen, model), Observer<ValidationResult>,
    TextWatcher, TextView.OnEditorActionListener, View.OnFocusChangeListener, Focusable, FocusableInput {
    // Position of this input among the inputs registered on the screen, -1 if not registered
    var viewIndex: Int = -1

    /**
     * Found in the screen's items only when this input gains focus; it stays null until some focus
     * finds a live registered input after this one.
     */
    var nextView: AEInputAbstractView<*, *>? = null
    /**
     * Latest validation message; updateErrorState shows it only while it is non-null and
     * isValidated() holds.
     */
    private var errorMessage: String? = null


    /**
     * Without a description this clears any error text instead of setting a helper.
     */
    open fun updateHelperText() {
        if (model.description != null) {
            textInputLayout.helperText = model.description
        } else {
            textInputLayout.error = null
        }
    }

    open fun onFocusStateChanged(hasFocus: Boolean) {
    }

    open fun onFocusCleared() {
    }

    open fun onActionEnabledChanged(enabled: Boolean) {
    }

    open fun onSecondaryEnabledChanged(enabled: Boolean) {
    }

    /**
     * A stored message takes priority over the helper text; otherwise the helper text is restored.
     */
    fun updateErrorState() {
        if (errorMessage != null && isValidated()) {
            textInputLayout.error = errorMessage
        } else {
            updateHelperText()
        }
    }

    override fun applyEnabled(result: LogicResult) {
        super.applyEnabled(result)
        // Mirrors the logic result onto the edit field, so a disabled element also stops taking
        // typing.
        textInputLayout.editText?.isEnabled = result.value
    }

    abstract val textInputLayout: AlignedTextInputLayout

    // Registered inputs take part in the screen's IME "next" chain.
    open val isScreenRegistered = true

    override fun bind() {
        super.bind()
        if (isScreenRegistered) {
            // Register on the screen so that IME "next" can move focus to the following input
            (screen as AEScreenBaseFragment<*, *>).apply {
                items.add(WeakReference(this@AEInputAbstractView))
                // The index is read right after add, so it points at this entry; onFocusChange
                // looks at viewIndex + 1, so the order of bind calls decides the next-input order.
                viewIndex = items.size - 1
            }
        }
        textInputLayout.editText?.apply {
            setOnEditorActionListener(this@AEInputAbstractView)
            onFocusChangeListener = this@AEInputAbstractView
            contentDescription = model.floatingText ?: model.description
        }
        viewModel.errorEvents.observeScreen(screen) {
            showErrorForKey(it.key, it.value)
        }
        // Every emission runs an action: the logic action when the input is focused and that
        // action has an icon, otherwise the model's click action; a null action is ignored.
        viewModel.stateHolder.observeScreen(screen) {
            if (hasFocusedAction()) {
                val action = model.logicWrapper?.action
                if (action != null) {
                    screen.handleAction(action)
                }
            } else {
                val action = this@AEInputAbstractView.model.clickAction
                if (action != null) {
                    screen.handleAction(action)
                }
            }
        }
        viewModel.secondaryLogic.observe(screen, Observer<LogicResult> {
            if (hasFocusedAction()) {
                onActionEnabledChanged(it.value)
            }
        })
        viewModel.primaryLogic.observe(screen, Observer<LogicResult> {
            if (hasFocusedAction()) {
                onSecondaryEnabledChanged(it.value)
            }
        })
    }

    open fun showErrorForKey(key: String, message: String?) {
        // Errors are broadcast by key, so each input reacts only to its own key and asks its
        // parent to bring it into focus before showing the message.
        if (key == this.key) {
            view.parent.requestChildFocus(view, view)
            textInputLayout.isErrorEnabled = true
            textInputLayout.error = message
        }
    }
    // ActionFocus moves the editing focus to this input.
    override fun focus() = requestEditFocus()

    override fun requestEditFocus() {
        textInputLayout.editText?.apply {
            requestFocus()
            setSelection(text.length)
        }
    }

    /**
     * Both pre-change callbacks are final and empty, which leaves afterTextChanged as the only
     * text hook for subclasses.
     */
    final override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}

    final override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(editable: Editable?) {
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_NEXT -> {
                nextView?.apply {
                    if (getView().isShown) {
                        requestEditFocus()
                    }
                }
            }

            EditorInfo.IME_ACTION_DONE -> {
                // Clearing focus runs onFocusChange with false, which refreshes the error state.
                screen.getContext()?.hideSoftInputFrom(v)
                v?.clearFocus()
            }
        }
        // Every editor action is consumed, including ones not handled above.
        return true
    }

    override fun onFocusChange(view: View?, focused: Boolean) {
        if (model.logicWrapper != null) {
            onFocusStateChanged(focused)
        }
        if (focused) {
            with (screen as AEScreenBaseFragment<*, *>) {
                // Example: with three registered inputs, index 1 looks at items[2], while index 2
                // and an unregistered input (-1) get DONE.
                if (viewIndex > -1 && viewIndex + 1 < items.size) {
                    nextView = (items[viewIndex + 1] as WeakReference<*>).get() as AEInputAbstractView<*, *>?
                    nextView?.apply {
                        // A hidden follower turns this field's key into DONE; if the weak
                        // reference is empty, imeOptions is left as it was.
                        this@AEInputAbstractView.textInputLayout.editText?.imeOptions =
                            if (getView().isShown) {
                                EditorInfo.IME_ACTION_NEXT
                            } else {
                                EditorInfo.IME_ACTION_DONE
                            }
                    }
                } else {
                    textInputLayout.editText?.imeOptions = EditorInfo.IME_ACTION_DONE
                }
            }
        } else {
            onFocusCleared()
            updateErrorState()
        }
    }

    override fun onChanged(validationResult: ValidationResult) {
        errorMessage = validationResult.message
        // In focus-change mode the message is only stored; updateErrorState shows it when focus
        // leaves.
        if (!validationResult.showErrorOnlyOnFocusChange) {
            updateErrorState()
        } else {
            updateHelperText()
        }
    }

    // True when the element has focus and its logic action carries an icon
    open fun hasFocusedAction(): Boolean {
        return binding.root.hasFocus() && model.logicWrapper?.action?.image != null
    }
}
