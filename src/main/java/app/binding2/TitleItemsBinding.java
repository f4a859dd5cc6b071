/*
 * Holds a LinearLayout and a TextView for a titled item list. The text parameter is stored as
 * container and title as label, and the super call declares no observed fields.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleItemsBinding extends ViewDataBinding {

    public TitleItemsBinding(Object component, View view, LinearLayout text, TextView title) {
        super(component, view, 0);
        this.container = text;
        this.label = title;
    }

    public final LinearLayout container;

    public final TextView label;
}
