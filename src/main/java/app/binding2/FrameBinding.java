/*
 * Base binding for a layout that exposes one FrameLayout container and has no variables or
 * observable fields.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding extends ViewDataBinding {

	public final FrameLayout container;

	public FrameBinding(Object bindingComponent, View root
			, FrameLayout container
	) {
		super(bindingComponent, root, 0);
		this.container = container;
	}
}
