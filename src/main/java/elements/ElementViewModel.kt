package elements

import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.ViewDataBinding
import hr.telleza.android.ae.core.architecture.KeyValueList

/**
 * What a screen holds for each adaptive element: its view, its binding, its view model, whether
 * it shows, and the key/value data it contributes when the screen sends its data.
 */
interface ElementViewModel {
    fun getElementViewModel(): ElementViewModel
    fun getView(): View
    fun getBinding(): ViewDataBinding
    fun isVisible(): Boolean
    fun setBackground(drawable: Drawable?)
    fun getData(): KeyValueList
    fun collectData(data: KeyValueList): KeyValueList
    fun bind()
    fun onDestroy()
}
