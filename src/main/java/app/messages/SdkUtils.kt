package app.messages

import java.io.File

/** Reads the kernel's process records for the SDK. */
object SdkUtils {

    /** The fields of /proc/<pid>/stat in kernel order; fields[21] is the start time in clock ticks. */
    class ProcStat(val fields: List<String>)

    @JvmStatic
    fun readProcStat(pid: Int): ProcStat {
        val text = File("/proc/$pid/stat").readText().trim()
        // The command name sits in parentheses and may itself hold spaces or parentheses.
        val open = text.indexOf('(')
        val close = text.lastIndexOf(')')
        val rest = text.substring(close + 1).trim().split(' ')
        return ProcStat(listOf(text.substring(0, open).trim(), text.substring(open + 1, close)) + rest)
    }
}
