/*
 * Wraps a one-argument function as a LiveData Observer; every kind forwards each value to
 * function. Through FunctionAdapter, equality and hashing come from the wrapped function. Two
 * adapters around the same function therefore compare equal wherever observers are matched with
 * equals.
 */
package app.ui2

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter(
    val kind: Int,
    val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> function(value)
            1 -> function(value)
            else -> function(value)
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return when (kind) {
            0 -> function
            1 -> function
            else -> function
        }
    }

    /**
     * The other object must be both an Observer and a FunctionAdapter. Kind is ignored on both
     * sides, so adapters of different kinds around the same function are equal.
     */
    override fun equals(other: Any?): Boolean {
        return when (kind) {
            0 ->
                if (other is Observer<*> && other is FunctionAdapter)
                    getFunctionDelegate() == other.getFunctionDelegate()
                else false

            1 ->
                if (other is Observer<*> && other is FunctionAdapter)
                    getFunctionDelegate() == other.getFunctionDelegate()
                else false

            else ->
                if (other is Observer<*> && other is FunctionAdapter)
                    getFunctionDelegate() == other.getFunctionDelegate()
                else false
        }
    }

    /**
     * Hashing the delegate keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return when (kind) {
            0 -> getFunctionDelegate().hashCode()
            1 -> getFunctionDelegate().hashCode()
            else -> getFunctionDelegate().hashCode()
        }
    }
}
