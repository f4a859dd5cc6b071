/*
 * Abstract base binding that holds one HorizontalProgressStepperView and declares no observed
 * local fields.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.widget.HorizontalProgressStepperView;

abstract public class StepperBinding extends ViewDataBinding {

    public final HorizontalProgressStepperView stepper;

    public StepperBinding(
            Object componentObj, View view, HorizontalProgressStepperView stepper
    ) {
        super(componentObj, view, 0);


        this.stepper = stepper;

    }
}
