package hr.telleza.android.ae.core.extensions

import android.content.ComponentCallbacks
import hr.telleza.android.ae.core.elementsvm.AEAbstractView
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

/**
 * The view model of an element view, taken on first use from the Koin scope of its screen (the
 * root scope when the screen has none) with the screen and the element's model as parameters.
 */
inline fun <reified T : Any> AEAbstractView<*, *>.viewModelAE(): Lazy<T> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    val parameters = { parametersOf(screen, model) }
    if (screen is ComponentCallbacks) screen.getKoinScope().get<T>(T::class, null, parameters)
    else GlobalContext.get().get<T>(T::class, null, parameters)
}
