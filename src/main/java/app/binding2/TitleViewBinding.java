/*
 * Abstract binding base for a title row with an image view and a subtitle text. It keeps a
 * KeyValueListInput view model and a title string that subclasses set through the two abstract
 * setters.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.adaptive.bindings.KeyValueListInput;

public abstract class TitleViewBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView titleView;
    @NonNull
    public final AppCompatTextView subtitleView;

    public KeyValueListInput mViewModel;
    public String mTitle;

    public TitleViewBinding(Object _bindingComponent, View _root, AppCompatImageView titleView, AppCompatTextView subtitleView) {
        // Registers zero observed local fields, and the two views arrive already resolved by the
        // subclass.
        super(_bindingComponent, _root, 0);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setViewModel(@Nullable KeyValueListInput viewModel);

    public abstract void setTitle(@Nullable String title);
}
