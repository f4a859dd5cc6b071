/*
 * Base binding for a list screen holding an icon, a text input and a RecyclerView, bound to a
 * nullable TextChatViewModel. The superclass is told to track one observable field, and setting
 * the view model is left to the concrete binding through setViewModel.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.settings.TextChatViewModel;

public abstract class ListScreenBinding extends ViewDataBinding {

	public final AppCompatImageView icon;
	public final AppCompatEditText editText;
	public final RecyclerView recyclerView;
	@Nullable
	public TextChatViewModel viewModel;

	public ListScreenBinding(Object bindingComponent, View root
			, AppCompatImageView icon
			, AppCompatEditText editText
			, RecyclerView recyclerView
	) {
		super(bindingComponent, root, 1);
		this.icon = icon;
		this.editText = editText;
		this.recyclerView = recyclerView;
	}

	public abstract void setViewModel(@Nullable TextChatViewModel viewModel);
}
