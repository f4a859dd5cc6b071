/*
 * Binds a sent chat message row with no variables. The constructor maps four views, passes the
 * message text view from slot 3 to the base, clears the root's tag and schedules one rebind, which
 * only clears the dirty flag. The space and message container are mapped by id but are not passed
 * to the base.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dem2.droid.rs.erste.R;

public final class ViewholderChatMessageSentBindingImpl extends ViewholderChatMessageSentBinding {

	@Nullable
	public static final SparseIntArray sViewsWithIds =
			new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.space, 1);
		sViewsWithIds.put(R.id.message_container, 2);
		sViewsWithIds.put(R.id.message, 3);
	}
	/**
	 * The initial -1 keeps hasPendingBindings true until the first executeBindings, even before
	 * invalidateAll narrows it to 1.
	 */
	public long dirtyFlags = -1L;

	public ViewholderChatMessageSentBindingImpl(@NonNull View rootView, @NonNull DataBindingComponent bindingComponent
	) {
		this(bindingComponent, rootView,
				ViewDataBinding.mapBindings(bindingComponent, rootView, 4, null, sViewsWithIds));
	}

	private ViewholderChatMessageSentBindingImpl(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
		super(bindingComponent, rootView, (AppCompatTextView) bindings[3]);

		((ConstraintLayout) bindings[0]).setTag(null);

		setRootTag(rootView);

		invalidateAll();

	}

	@Override
	public final void invalidateAll() {
		synchronized(this) {
			dirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized(this) {
			return false
					|| (dirtyFlags) != 0;
		}
	}

	@Override
	public final boolean setVariable(int variableId, @Nullable Object variable)  {
		// Accepts any variable id and reports it as set, storing nothing.
		boolean variableSet = true;

		return variableSet;
	}

	@Override
	public final boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
		return false;
	}

	@Override
	public final void executeBindings() {
		synchronized(this) {

			this.dirtyFlags = 0;
		}

	}
}
