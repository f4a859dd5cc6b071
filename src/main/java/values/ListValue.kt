/*
 * Holds value elements as a provider. The no-argument constructor owns a synchronized list, and
 * the other uses the passed ArrayList itself.
 */
package values

import element.ValueElement
import java.util.ArrayList
import java.util.Collections

abstract class ListValue : ValueProvider {

    final override val values: MutableList<ValueElement>

    final override val isStatic: Boolean
        get() = values.isEmpty() || (values.size == 1 && values.first().isStatic())

    // 0: wraps a given list, 1: owns a synchronized list
    private val type: Int

    constructor() {
        type = 1
        values = Collections.synchronizedList(mutableListOf())
    }

    constructor(values: ArrayList<ValueElement>) {
        type = 0
        this.values = values
    }

    final override fun toString(): String {
        // Owned lists use the default toString.
        if (type != 0) {
            return super.toString()
        }
        return buildString {
            // An empty wrapped list prints as an empty string.
            if (values.isNotEmpty()) {
                append("values=").append(values.toTypedArray().contentToString())
            }
        }
    }
}
