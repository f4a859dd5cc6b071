package reporting

import beltetra.BelteTraError
import java.util.Collections

/**
 * The errors the fraud SDK has met, queued to go out with its next report.
 */
object ErrorReporting {
    val queue = Queue()

    class Queue {
        val items: MutableList<BelteTraError> = Collections.synchronizedList(mutableListOf())
    }
}
