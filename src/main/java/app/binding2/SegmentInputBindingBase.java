package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Views of one segment of a segmented input: hint, delimiter and the edit field in its layout.
 */
public abstract class SegmentInputBindingBase extends ViewDataBinding {
    public final AppCompatTextView delimiter;
    public final AppCompatTextView hint;
    public final ConstraintLayout container;
    public final TextInputEditText segmentInput;
    public final TextInputLayout segmentInputLayout;

    public SegmentInputBindingBase(Object bindingComponent, View root, AppCompatTextView delimiter, AppCompatTextView hint,
            ConstraintLayout container, TextInputEditText segmentInput, TextInputLayout segmentInputLayout) {
        super(bindingComponent, root, 0);
        this.delimiter = delimiter;
        this.hint = hint;
        this.container = container;
        this.segmentInput = segmentInput;
        this.segmentInputLayout = segmentInputLayout;
    }
}
