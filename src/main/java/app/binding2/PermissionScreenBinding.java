package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the permission-denied screen: toolbar, title, image, message and the button.
 */
public abstract class PermissionScreenBinding extends ViewDataBinding {
    public final AppCompatButton permissionButton;
    public final AppCompatImageView permissionImage;
    public final AppCompatTextView permissionMessage;
    public final AppCompatTextView permissionTitle;
    public final Toolbar toolbar;

    public PermissionScreenBinding(Object bindingComponent, View root, AppCompatButton permissionButton, AppCompatImageView permissionImage,
            AppCompatTextView permissionMessage, AppCompatTextView permissionTitle, Toolbar toolbar) {
        super(bindingComponent, root, 0);
        this.permissionButton = permissionButton;
        this.permissionImage = permissionImage;
        this.permissionMessage = permissionMessage;
        this.permissionTitle = permissionTitle;
        this.toolbar = toolbar;
    }
}
