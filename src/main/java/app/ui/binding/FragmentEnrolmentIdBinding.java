package app.ui.binding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import enrolment.EnrolmentViewModel;

/**
 * Binds the self-enrolment form: what is typed into keyInput becomes the view model's
 * identificationNumber, and the submit button emits nextClick.
 */
public class FragmentEnrolmentIdBinding extends ViewDataBinding {
    public final TextInputEditText keyInput;
    public final AppCompatButton submitButton;
    public EnrolmentViewModel viewModel;

    public FragmentEnrolmentIdBinding(View root, DataBindingComponent component) {
        this(component, root, mapBindings(component, root, 3, null, null));
    }

    private FragmentEnrolmentIdBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0);
        keyInput = (TextInputEditText) bindings[1];
        submitButton = (AppCompatButton) bindings[2];
        ((View) bindings[0]).setTag(null);
        keyInput.setTag(null);
        submitButton.setTag(null);
        setRootTag(root);
        keyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (viewModel != null) {
                    viewModel.getIdentificationNumber().set(s.toString());
                }
            }
        });
        submitButton.setOnClickListener(v -> {
            if (viewModel != null) {
                viewModel.getNextClick().setValue(Boolean.TRUE);
            }
        });
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 14 is the view model's variable id, as the base fragments set it.
        if (variableId != 14) {
            return false;
        }
        viewModel = (EnrolmentViewModel) variable;
        return true;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
