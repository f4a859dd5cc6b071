/*
 * Abstract data binding base for a date input: a date edit text inside an aligned text input
 * layout. A DateSelectorElement is held in viewModel for the subclass to bind, and no local
 * observable fields are declared.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.adaptive2.DateSelectorElement;

import hr.telleza.android.core.ui.widget.AlignedTextInputLayout;
import hr.telleza.android.core.ui.widget.input.InputDateEditText;

public abstract class DateInputBinding extends ViewDataBinding {
    public final InputDateEditText dateInput;
    public final AlignedTextInputLayout dateLayout;
    public DateSelectorElement viewModel;

    public DateInputBinding(
            Object bindingComponent,
            View root,
            InputDateEditText dateInput,
            AlignedTextInputLayout dateLayout
    ) {

        super(bindingComponent, root, 0);
        this.dateInput = dateInput;
        this.dateLayout = dateLayout;
    }
}
