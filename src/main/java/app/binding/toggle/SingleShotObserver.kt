/*
 * Passes a value to the wrapped observer only when fired was set, clearing it, so each arming lets
 * one delivery through.
 */
package app.binding.toggle

import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleShotObserver(val observer:Observer<in Any?>) : Observer<Any?> {

    val fired =AtomicBoolean(false)

    override fun onChanged(value:Any?) {
        if (fired.compareAndSet(true, false)) {
            observer.onChanged(value)
        }
    }
}
