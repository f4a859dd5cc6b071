package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.staticscreens.resetrecovery.ResetRecoveryViewModel;

/**
 * Icon and title views of the reset-recovery screen, with its view model.
 */
public abstract class ImageBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final TextView dividerView;
    public ResetRecoveryViewModel mViewModel;

    public ImageBinding(Object bindingComponent, View root, ImageView iconView, TextView dividerView) {
        super(bindingComponent, root, 0);
        this.iconView = iconView;
        this.dividerView = dividerView;
    }
}
