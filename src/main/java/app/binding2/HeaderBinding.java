/*
 * Binds a header row from the LEHeader element of a HeaderViewHolder. The subtitle goes to
 * firstText, the title to secondText and the color to the ConstraintLayout background. setVariable
 * with id 6 stores the holder and sets bit 0x1, and invalidateAll sets 0x2. executeBindings
 * applies all three values when either bit is set. A null holder or element clears both texts and
 * passes a null color.
 */
package app.binding2;

import app.binding.chart.AppUtilsKt;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.list.BindingViewHolder;
import app.binding.list.HeaderViewHolder;
import app.binding.text.TextBindingAdapter;

import app.action.AppUtils;

import hr.telleza.services.ae.core.android.model.StyledString;
import hr.telleza.services.ae.core.ui.android.model.LEHeader;

public final class HeaderBinding extends TwoTextBinding {

    public final ConstraintLayout header;
    public long mDirtyFlags = -1L;

    public HeaderBinding(View view, DataBindingComponent bindingComponent) {
        // Three slots, all found by tag: 0 is the root ConstraintLayout, 1 is secondText and 2 is
        // firstText.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null));
    }

    private HeaderBinding(View view, DataBindingComponent bindingComponent, Object[] mapped) {

        super(bindingComponent, view,
                (AppCompatTextView) mapped[2],
                (AppCompatTextView) mapped[1]);
        firstText.setTag(null);
        header = (ConstraintLayout) mapped[0];
        header.setTag(null);
        secondText.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Declared as a BindingViewHolder, while setVariable only stores a HeaderViewHolder.
        BindingViewHolder model = viewModel;

        StyledString headerText = null;
        String colorDescription = null;
        StyledString countText = null;

        if ((flags & 0x3L) != 0) {
            // The element is cast to LEHeader, so any other element type throws ClassCastException
            // here.
            LEHeader element = model != null ? (LEHeader) model.getElement() : null;
            if (element != null) {
                headerText = element.getTitle();
                colorDescription = element.getColor();
                countText = element.getSubtitle();
            }
        }

        if ((flags & 0x3L) != 0) {
            // The values cross over. Example: with title T and subtitle S, firstText shows S and
            // secondText shows T.
            TextBindingAdapter.setStyledText(firstText, countText);
            AppUtilsKt.applyBackgroundColor(header, colorDescription);
            TextBindingAdapter.setStyledText(secondText, headerText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Id 6 is the only variable, and any other id returns false.
        if (6 == variableId) {
            this.viewModel = (HeaderViewHolder) value;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
