package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.binding.list.EmptyViewHolder;

/**
 * Transaction row of an adaptive list: date, title, amount, status and icon, bound to its view
 * holder.
 */
public abstract class BaseTransactionBinding extends ViewDataBinding {
    public final LinearLayout dateLayout;
    public final AppCompatTextView dayView;
    public final AppCompatTextView monthView;
    public final AppCompatTextView titleView;
    public final AppCompatTextView amountView;
    public final AppCompatTextView statusView;
    public final ImageView iconView;
    public EmptyViewHolder viewHolder;

    public BaseTransactionBinding(Object bindingComponent, View root, LinearLayout dateLayout, AppCompatTextView dayView,
            AppCompatTextView monthView, AppCompatTextView titleView, AppCompatTextView amountView, AppCompatTextView statusView,
            ImageView iconView) {
        super(bindingComponent, root, 0);
        this.dateLayout = dateLayout;
        this.dayView = dayView;
        this.monthView = monthView;
        this.titleView = titleView;
        this.amountView = amountView;
        this.statusView = statusView;
        this.iconView = iconView;
    }
}
