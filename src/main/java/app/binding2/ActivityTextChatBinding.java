/*
 * Abstract binding holder for a chat screen that exposes its content container and toolbar; it
 * declares no variables and observes no local fields.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class ActivityTextChatBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final MaterialToolbar toolbar;

    public ActivityTextChatBinding(final Object o, final View view, final LinearLayout container, final MaterialToolbar toolbar) {
        super(o, view, 0);
        this.container = container;
        this.toolbar = toolbar;
    }
}
