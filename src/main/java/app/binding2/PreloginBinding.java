/*
 * Abstract base binding that holds a RecoveryViewModel and seven views: the root LinearLayout, a
 * logo image, a username input, a login button and three text views. Subclasses pass the views in
 * already looked up, and the constructor only stores them.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import hr.telleza.android.core.ui.prelogin.viewmodel.RecoveryViewModel;

abstract public class PreloginBinding extends ViewDataBinding {
    public RecoveryViewModel viewModel;

    public final AppCompatButton loginButton;

    public final ImageView logoImage;
    public final LinearLayout rootLayout;
    public final AppCompatTextView footerText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;
    public final TextInputEditText usernameInput;

    public PreloginBinding(
            Object componentObj, View view, LinearLayout rootLayout,
            ImageView logoImage, TextInputEditText usernameInput,
            AppCompatButton loginButton,
            AppCompatTextView titleText, AppCompatTextView subtitleText,
            AppCompatTextView footerText
    ) {
        // Declares five observed local fields to ViewDataBinding, so subclasses track them by
        // indices 0 to 4.
        super(componentObj, view, 5);
        this.rootLayout = rootLayout;
        this.logoImage = logoImage;
        this.usernameInput = usernameInput;
        this.loginButton = loginButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }
}
