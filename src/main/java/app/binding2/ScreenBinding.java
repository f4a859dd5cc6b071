/*
 * Holds three frame layouts for a screen and a PanelViewModel that subclasses bind through
 * setDataModel. No observable fields are reserved, and the frames are fixed at construction in
 * argument order.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import app.binding.card.PanelViewModel;

public abstract class ScreenBinding extends ViewDataBinding {
    public PanelViewModel dataModel;
    public final FrameLayout firstFrame;
    public final FrameLayout secondFrame;
    public final FrameLayout thirdFrame;

    public ScreenBinding(Object bindingComponent, View root, FrameLayout firstFrame, FrameLayout secondFrame,
            FrameLayout thirdFrame) {
        super(bindingComponent, root, 0);
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
        this.thirdFrame = thirdFrame;
    }

    public abstract void setDataModel(PanelViewModel dataModel);
}
