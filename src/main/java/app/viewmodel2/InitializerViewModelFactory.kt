/*
 * ViewModel factory built from initializers, each pairing a class with a function that makes an
 * instance from CreationExtras. Calling create without extras always throws. With extras, the
 * factory scans every initializer and keeps the result of the last one whose class matches. It
 * throws IllegalArgumentException when no initializer matches or the cast yields null.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class InitializerViewModelFactory(vararg val initializers: ViewModelInitializer) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException("Factory.create(String) is unsupported.  " +
                "This Factory requires `CreationExtras` to be passed into `create` method.")
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // the last initializer registered for the class wins
        var viewModel: T? = null
        initializers.forEach {
            if (it.clazz == modelClass) {
                viewModel = it.initializer(extras) as? T
            }
        }
        return viewModel ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
