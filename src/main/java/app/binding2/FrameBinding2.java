package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding with no view fields and no variables beyond the root.
 */
public abstract class FrameBinding2 extends ViewDataBinding {

    public FrameBinding2(final Object o, final View view) {
        super(o, view, 0);
    }
}
