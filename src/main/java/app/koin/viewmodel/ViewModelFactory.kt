/*
 * Builds view models from a Koin scope using the initializer, class and qualifier stored in a
 * PoiDao, whichever model class is requested.
 */
package app.koin.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.database2.PoiDao
import org.koin.core.scope.Scope

class ViewModelFactory(private val scope: Scope, private val parameters: PoiDao) :
    ViewModelProvider.Factory {
    /**
     * modelClass is not consulted and the cast to T is unchecked, so a type mismatch shows up only
     * where the result is used.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // resolves the view model from the scope with the stored class, qualifier and parameters
        @Suppress("UNCHECKED_CAST")
        return scope.a(parameters.initializer, parameters.clazz, parameters.qualifier) as T
    }

    /**
     * Creation extras are ignored and this delegates to the single-argument create.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>, extras: CreationExtras): T {
        @Suppress("UNCHECKED_CAST")
        return create(modelClass) as T
    }
}
