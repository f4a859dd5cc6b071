/*
 * Abstract binding holder for a modal screen layout. It exposes the header, the scrollable
 * content, the title container with its title and arrow, and the footer container, plus the
 * ModalViewModel that drives the title and the arrow.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.binding.card.ModalViewModel;

public abstract class FragmentAdaptiveScreenModalVmBinding extends ViewDataBinding {
    public final ImageView arrow;
    public final LinearLayout content;
    public final FrameLayout footerContainer;
    public final LinearLayout header;
    /**
     * This field is non-final; assigning it directly instead of through setModel does not mark it
     * dirty or request a rebind.
     */
    public ModalViewModel model;
    public final NestedScrollView scrollView;
    /**
     * This field holds the constructor's title parameter, which the Impl fills from array slot 1.
     */
    public final AppCompatTextView title2;
    public final ConstraintLayout titleContainer;

    public FragmentAdaptiveScreenModalVmBinding(final Object o, final View view, final LinearLayout header, final LinearLayout content, final NestedScrollView scrollView, final AppCompatTextView title, final ImageView arrow, final ConstraintLayout titleContainer, final FrameLayout footerContainer) {
        super(o, view, 0);
        this.header = header;
        this.content = content;
        this.scrollView = scrollView;
        this.title2 = title;
        this.arrow = arrow;
        this.titleContainer = titleContainer;
        this.footerContainer = footerContainer;
    }

    /**
     * FragmentAdaptiveScreenModalVmBindingImpl stores the model, marks it dirty and requests a rebind. setVariable
     * with id 14 routes here.
     */
    public abstract void setModel(final ModalViewModel p0);
}
