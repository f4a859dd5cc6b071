/*
 * Holds a Material Slider and its ConstraintLayout container, plus the AESliderElement a subclass
 * binds into them; no observable fields are reserved.
 */
package app.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.Slider;

import hr.telleza.android.core.ui.adaptive.elements.AESliderElement;

public abstract class SliderBinding extends ViewDataBinding {
    public final ConstraintLayout container;
    public final Slider slider;
    public AESliderElement viewModel;

    public SliderBinding(Object obj, View view, ConstraintLayout constraintLayout, Slider slider2) {
        super(obj, view, 0);
        this.container = constraintLayout;
        this.slider = slider2;
    }
}
