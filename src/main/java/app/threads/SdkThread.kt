package app.threads

import app.bootstrap.ThreadRole

/**
 * A thread of the fraud SDK that runs one task. Its name tells its role, so the log lines that
 * start with the thread's name show which job wrote them.
 */
open class SdkThread(role: ThreadRole, task: () -> Unit) :
    Thread(Runnable { task() }, "pltm-" + role.name.lowercase())
