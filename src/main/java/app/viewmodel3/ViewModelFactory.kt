/*
 * Creates view models by kind: 0 gives a TaskCanceller and any other value gives a
 * DefaultViewModel. Either one is cast unchecked to the requested type, whatever modelClass asks
 * for.
 */
package app.viewmodel3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.viewmodel.DefaultViewModel

class ViewModelFactory(private val kind: Int) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (kind) {
            0 -> TaskCanceller()
            else -> DefaultViewModel()
        } as T
    }

    /**
     * Both branches defer to the interface's default, which calls the single-argument create
     * above, so extras are ignored.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return when (kind) {
            0 -> super.create(modelClass, extras)
            else -> super.create(modelClass, extras)
        }
    }
}
