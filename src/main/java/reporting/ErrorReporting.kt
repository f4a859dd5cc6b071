package reporting

import app.messages.ErrorInfo
import java.util.Collections

/**
 * The errors the fraud SDK has met, queued to go out with its next up request.
 */
object ErrorReporting {
    val queue = Queue()

    class Queue {
        val items: MutableList<ErrorInfo> = Collections.synchronizedList(mutableListOf())
    }
}
