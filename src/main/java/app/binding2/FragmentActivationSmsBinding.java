/*
 * Holds the views of an SMS activation screen: a container, a logo, a text input with its layout,
 * a submit button and three text lines. It also holds the NewActivationViewModel that a subclass
 * binds them to.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import hr.telleza.android.core.ui.prelogin.viewmodel.NewActivationViewModel;

public abstract class FragmentActivationSmsBinding extends ViewDataBinding {

    // views
    public final LinearLayout containerLayout;
    public final ImageView logoImage;
    public final TextInputEditText inputField;
    public final TextInputLayout inputLayout;
    /**
     * Passed in by the subclass like the other views; this class attaches no listener to it.
     */
    public final AppCompatButton submitButton;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView linkText;
    /**
     * Assigned outside this constructor, so it stays null until set, while every view field is
     * final and set once here.
     */
    public NewActivationViewModel viewModel;

    public FragmentActivationSmsBinding(Object _bindingComponent,
                             View _root,
                             LinearLayout containerLayout,
                             ImageView logoImage,
                             TextInputEditText inputField,
                             TextInputLayout inputLayout,
                             AppCompatButton submitButton,
                             AppCompatTextView titleText,
                             AppCompatTextView subtitleText,
                             AppCompatTextView linkText) {
        // The 5 is the local field count, so ViewDataBinding reserves five slots for observable
        // values a subclass can register and watch.
        super(_bindingComponent, _root, 5);
        this.containerLayout = containerLayout;
        this.logoImage = logoImage;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
        this.submitButton = submitButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.linkText = linkText;
    }

}
