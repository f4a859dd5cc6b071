/*
 * Binds the points-of-interest search screen to the SearchListBinding base without any variables.
 * The constructor maps six views, hands four of them to the base and schedules one rebind, which
 * only clears the dirty flag. The root LinearLayout at slot 0 is what the base stores as
 * emptyStateLayout, and the empty-state view at slot 2 is what it stores as container; the image
 * and text at slots 3 and 4 are mapped but not passed on.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import dem2.droid.rs.erste.R;

public final class PoiScreenBinding extends SearchListBinding {

	@Nullable
	public static final SparseIntArray sViewsWithIds =
			new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.poiSearchView, 1);
		sViewsWithIds.put(R.id.empty_state_layout, 2);
		sViewsWithIds.put(R.id.empty_state_image, 3);
		sViewsWithIds.put(R.id.empty_state_text, 4);
		sViewsWithIds.put(R.id.poiList, 5);
	}
	public long dirtyFlags = -1L;

	public PoiScreenBinding(@NonNull View rootView, @NonNull DataBindingComponent bindingComponent
	) {
		this(bindingComponent, rootView,
				ViewDataBinding.mapBindings(bindingComponent, rootView, 6, null, sViewsWithIds));
	}

	private PoiScreenBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
		super(bindingComponent, rootView,
				(ConstraintLayout) bindings[2],
				(RecyclerView) bindings[5],
				(SearchView) bindings[1],
				(LinearLayout) bindings[0]);

		// emptyStateLayout here is the root view from slot 0, so this clears the root's tag.
		this.emptyStateLayout.setTag(null);

		setRootTag(rootView);

		invalidateAll();

	}

	@Override
	public final void invalidateAll() {
		synchronized(this) {
			dirtyFlags = 0x1L;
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
