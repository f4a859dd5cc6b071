/*
 * Holds the single title TextView of a layout for a subclass to bind; it reserves no observable
 * fields.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleBinding extends ViewDataBinding {
    public static final int defaultValue = 0;
    public final TextView titleText;

    public TitleBinding(Object obj, View view, TextView textView) {
        super(obj, view, 0);
        this.titleText = textView;
    }
}
