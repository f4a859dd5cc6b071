/*
 * Binds a label-timer view model to a single text view. Setting variable 14 stores the model and
 * marks flag 0x1, and invalidateAll marks 0x2. executeBindings, run after requestRebind, copies
 * the element's styled text, text style and line limit onto the view whenever either flag is set.
 * The dirty-flag field is guarded by synchronizing on the binding. executeBindings reads and
 * clears it in one step, so a change arriving during a pass sets fresh flags and requests another
 * rebind.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.text.TextBindingAdapter;
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.telleza.services.ae.core.ui.android.model.AELabel;
import hr.telleza.services.ae.core.ui.android.model.AELabelTimer;
import app.adaptive.bindings.LabelTimerViewModel;

public final class LabelTimerBinding extends TextBindingBase  {

    public LabelTimerBinding(View root, DataBindingComponent bindingComponent) {
        // The layout maps to a one-element array, and entry 0 is the text view handed to the base
        // class.
        super(bindingComponent, root
            , (AppCompatTextView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]
            );
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh flag and also passes the 0x3 mask in executeBindings, so
                // every view property is rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // variable id 14: view model
        if (14 == variableId) {
            this.mViewModel = (LabelTimerViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(14);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AEAbstractViewModel viewModel = mViewModel;
        Integer viewModelElementMaxLines = null;
        int viewModelElementMaxLinesOrMax = 0;
        StyledString viewModelElementText;
        int viewModelElementTextStyle;
        boolean viewModelElementMaxLinesJavaLangObjectNull;

        if ((dirtyFlags & 0x3L) != 0) {
            AELabel ViewModelElement;
            if (viewModel != null) {
                // The element must be an AELabelTimer, or this cast throws ClassCastException.
                // With no view model the element stays null, and text, style and maxLines fall
                // back to null, 0 and null.
                ViewModelElement = (AELabelTimer) viewModel.getElement();
            }
            else {
                ViewModelElement = null;
            }


            if (ViewModelElement != null) {
                // read ViewModelElement.maxLines
                viewModelElementMaxLines = ViewModelElement.getMaxLines();
                // read ViewModelElement.text
                viewModelElementText = ViewModelElement.getText();
                // read ViewModelElement.textStyle
                viewModelElementTextStyle = ViewModelElement.textStyle;
            }
            else {
                viewModelElementText = null;
                viewModelElementTextStyle = 0;
            }


            // read ViewModelElement.maxLines != null
            viewModelElementMaxLinesJavaLangObjectNull = (viewModelElementMaxLines) != (null);
            // Records which side of the maxLines conditional applies: 0x8 when a limit exists, 0x4
            // when it is null. The unboxing below therefore runs only for a non-null value.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelElementMaxLinesJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        else {
            viewModelElementText = null;
            viewModelElementTextStyle = 0;
            viewModelElementMaxLinesJavaLangObjectNull = false;
        }

        int viewModelElementMaxLinesViewDataBindingSafeUnboxViewModelElementMaxLines = (dirtyFlags & 0x8L) != 0 ? ViewDataBinding.safeUnbox(viewModelElementMaxLines) : 0;
        if ((dirtyFlags & 0x3L) != 0) {

                // read ViewModelElement.maxLines != null ? ViewModelElement.maxLines : Integer.MAX_VALUE
                viewModelElementMaxLinesOrMax = viewModelElementMaxLinesJavaLangObjectNull ? viewModelElementMaxLinesViewDataBindingSafeUnboxViewModelElementMaxLines : Integer.MAX_VALUE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextBindingAdapter.setStyledText(this.textView, viewModelElementText);
            TextBindingAdapter.setTextStyle(this.textView, viewModelElementTextStyle);
            this.textView.setMaxLines(viewModelElementMaxLinesOrMax);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag 2 (0x4L): viewModel.getElement().maxLines != null ? viewModel.getElement().maxLines : Integer.MAX_VALUE
        flag 3 (0x8L): viewModel.getElement().maxLines != null ? viewModel.getElement().maxLines : Integer.MAX_VALUE
    flag mapping end*/
}
