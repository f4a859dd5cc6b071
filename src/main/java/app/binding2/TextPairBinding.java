/*
 * Abstract binding holder for a layout with a title text, a subtitle text and a LinearLayout
 * content container, plus a SegmentedInputViewModel field. No observable fields are tracked.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.adaptive.bindings.SegmentedInputViewModel;

public abstract class TextPairBinding extends ViewDataBinding {
    public final AppCompatTextView subtitleText;

    public final AppCompatTextView titleText;

    public final LinearLayout contentLayout;

    /**
     * A plain field; assigning it schedules no rebind in this class.
     */
    public SegmentedInputViewModel viewModel;

    /**
     * The parameters come in the order title, content, subtitle, which differs from the field
     * order. Callers must pass them in this order.
     */
    public TextPairBinding(final Object bindingComponent, final View root,
                           final AppCompatTextView titleText, final LinearLayout contentLayout,
                           final AppCompatTextView subtitleText) {

        super(bindingComponent, root, 0);
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
    }
}
