/*
 * Base binding shared by search-and-list screens, holding a ConstraintLayout, a RecyclerView, a
 * SearchView and a LinearLayout. It has no variables and tracks no observable fields;
 * PoiScreenBinding fills these four fields from its own mapped views.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchListBinding extends ViewDataBinding {

	public final ConstraintLayout container;
	public final RecyclerView recyclerView;
	public final SearchView searchView;
	public final LinearLayout emptyStateLayout;

	public SearchListBinding(
			Object bindingComponent,
			View root,
			ConstraintLayout container,
			RecyclerView recyclerView,
			SearchView searchView,
			LinearLayout emptyStateLayout
	) {
		super(bindingComponent, root, 0);
		this.container = container;
		this.recyclerView = recyclerView;
		this.searchView = searchView;
		this.emptyStateLayout = emptyStateLayout;
	}
}
