/*
 * Abstract data binding base for a layout with two LinearLayout panels and a title, bound to a
 * ModalPullUpViewModel. The subclass implements setViewModel, and the superclass call declares no
 * local observable fields.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.binding.card.ModalPullUpViewModel;

public abstract class DualPanelBinding extends ViewDataBinding {
    public final LinearLayout firstPanel;
    public final LinearLayout secondPanel;
    public final AppCompatTextView titleView;
    /**
     * The view model currently set, for the subclass's binding code to read.
     */
    public ModalPullUpViewModel viewModel;

    public DualPanelBinding(
            Object bindingComponent,
            View root,
            LinearLayout firstPanel,
            LinearLayout secondPanel,
            AppCompatTextView titleView
    ) {

        super(bindingComponent, root, 0);
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.titleView = titleView;
    }

    public abstract void setViewModel(@Nullable ModalPullUpViewModel viewModel);
}
