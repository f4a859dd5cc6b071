package util

import java.io.PrintWriter
import java.io.StringWriter

object Throwables {
    /**
     * The throwable's stack trace as printed, causes included.
     */
    fun stackTraceOf(throwable: Throwable): String {
        val writer = StringWriter()
        throwable.printStackTrace(PrintWriter(writer))
        return writer.toString()
    }
}
