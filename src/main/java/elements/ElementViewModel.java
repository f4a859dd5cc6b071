package elements;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import hr.telleza.android.ae.core.architecture.KeyValueList;

/**
 * What a screen holds for each adaptive element: its view, its binding, its view model, whether
 * it shows, and the key/value data it contributes when the screen sends its data.
 */
public interface ElementViewModel {
    ElementViewModel getElementViewModel();

    View getView();

    ViewDataBinding getBinding();

    boolean isVisible();

    void setBackground(Drawable drawable);

    KeyValueList getData();

    KeyValueList collectData(KeyValueList data);

    void bind();

    void onDestroy();
}
