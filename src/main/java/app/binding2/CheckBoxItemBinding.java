/*
 * Abstract binding for a selectable list row holding a checkbox, an icon, a title and a chevron,
 * with the row's holder kept in viewModel.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

import app.binding.list.SelectableViewHolder;

public abstract class CheckBoxItemBinding extends ViewDataBinding {
    public static final int defaultValue = 0;
    public final MaterialCheckBox checkBox;
    public final AppCompatImageView chevron;
    public final AppCompatImageView icon;
    public final AppCompatTextView title;
    public SelectableViewHolder viewModel;

    /**
     * Parameters arrive as checkbox, icon, title, chevron, which differs from the field
     * declaration order, so callers must follow this sequence.
     */
    public CheckBoxItemBinding(Object obj, View view, MaterialCheckBox materialCheckBox, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, AppCompatImageView appCompatImageView2) {
        super(obj, view, 0);
        this.checkBox = materialCheckBox;
        this.icon = appCompatImageView;
        this.title = appCompatTextView;
        this.chevron = appCompatImageView2;
    }
}
