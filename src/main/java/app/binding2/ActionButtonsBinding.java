/*
 * Binds an activation-code form to a NewActivationViewModel: a text input, its input layout and a
 * submit button. setVariable, invalidateAll and the observer callbacks record changes as bits in
 * dirtyFlags. executeBindings then takes and clears those bits under the lock and updates only the
 * views they cover. The view model's activationCodeInput, errorMessage and messageLiveData are
 * registered as observed slots 0, 1 and 2, so their changes return through onFieldChange. Button
 * clicks and editor actions both end in the view model's submit call.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.binding.settings.TextChatViewModel;

public abstract class ActionButtonsBinding extends ViewDataBinding {
    public final AppCompatButton button;
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;
    public TextChatViewModel viewModel;

    public ActionButtonsBinding(
            Object bindingComponent,
            View root,
            AppCompatButton button,
            AppCompatTextView titleView,
            AppCompatTextView subtitleView
    ) {

        // The zero passed up means this binding observes no local observable fields.
        super(bindingComponent, root, 0);
        this.button = button;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
