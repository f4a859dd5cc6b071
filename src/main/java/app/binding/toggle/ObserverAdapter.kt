/*
 * Chooses by kind how a LiveData value is handled: kinds 0 and 1 pass it to target as a function,
 * and any other kind sets it as the POI list on target's LBSActivity search view.
 */
package app.binding.toggle

import androidx.lifecycle.Observer
import hr.telleza.android.core.ui.lbs.LBSActivity
import app.poi.PoiItem

@Suppress("UNCHECKED_CAST")
class ObserverAdapter<T>(
    val target:Any?,
    val kind: Int
) : Observer<Any?> {

    override fun onChanged(value:Any?) {
        when (kind) {
            0 -> {
                val onChanged = target as ((Any?) -> Unit)
                onChanged.invoke(value as T?)
            }
            1 -> {
                val onChanged = target as ((Any?) -> Unit)
                onChanged.invoke( (value) as T)
            }
            else -> {
                val activity = target as LBSActivity

                val pois = value as List<PoiItem>
                activity.lbsBinding.searchView.setPOIs(pois )
            }
        }
    }
}
