/*
 * Abstract data binding base for a list screen holding a RecyclerView, an empty-state view, an
 * overlay, a message text and the content layout. A ProductAccordionPager is stored in viewModel
 * for the subclass, and the superclass call declares no local observable fields.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.countdown.ProductAccordionPager;

public abstract class RecyclerListBinding extends ViewDataBinding {
    public final RecyclerView list;
    /**
     * Typed as plain View, so any view type in the layout can fill these two slots.
     */
    public final View emptyView;
    public final View overlay;
    public final AppCompatTextView messageView;
    public final ConstraintLayout contentLayout;
    public ProductAccordionPager viewModel;

    public RecyclerListBinding(
            Object bindingComponent,
            View root,
            RecyclerView list,
            View emptyView,
            View overlay,
            AppCompatTextView messageView,
            ConstraintLayout contentLayout
    ) {

        super(bindingComponent, root, 0);
        this.list = list;
        this.emptyView = emptyView;
        this.overlay = overlay;
        this.messageView = messageView;
        this.contentLayout = contentLayout;
    }
}
