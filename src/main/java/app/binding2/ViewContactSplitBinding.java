/*
 * Abstract binding base for a contact split row with a photo, name, amount input, amount layout
 * and currency label. A static inflate helper builds the row's binding from the view_contact_split
 * layout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import dem2.droid.rs.erste.R;

import hr.telleza.android.core.ui.widget.AlignedTextInputLayout;
import hr.telleza.android.core.ui.widget.input.InputAmountEditText;

public abstract class ViewContactSplitBinding extends ViewDataBinding {
    @NonNull
    public final InputAmountEditText amountInput;
    @NonNull
    public final AlignedTextInputLayout amountLayout;
    @NonNull
    public final TextView currencyView;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final ImageView photoView;

    /**
     * Holds View.GONE, assigned once in the static block when the class loads.
     */
    public static final int visibilityGone;

    public ViewContactSplitBinding(Object _bindingComponent, View _root, InputAmountEditText amountInput, AlignedTextInputLayout amountLayout, TextView currencyView, TextView nameView, ImageView photoView) {
        // Registers zero observed local fields, and the views arrive already resolved from the
        // subclass's mapping.
        super(_bindingComponent, _root, 0);
        this.amountInput = amountInput;
        this.amountLayout = amountLayout;
        this.currencyView = currencyView;
        this.nameView = nameView;
        this.photoView = photoView;
    }

    /**
     * Inflates the contact split row through the registered mapper.
     */
    public static ViewContactSplitBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated row is added to root, and with false root only
        // supplies layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.view_contact_split, root, attachToRoot);
    }

    static {
        visibilityGone = View.GONE;
    }
}
