/*
 * Base binding for a layout holding a bottom navigation view, with a nullable BottomNavigationPage
 * variable; it tracks no observable fields, hence the zero passed to the superclass, and leaves
 * setViewModel to the concrete binding.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.ui.BottomNavigationPage;

public abstract class BottomNavBinding extends ViewDataBinding {

	public final BottomNavigationView navigationView;
	@Nullable
	public BottomNavigationPage viewModel;

	public BottomNavBinding(Object bindingComponent, View root
			, BottomNavigationView navigationView
	) {
		super(bindingComponent, root, 0);
		this.navigationView = navigationView;
	}

	public abstract void setViewModel(@Nullable BottomNavigationPage viewModel);
}
