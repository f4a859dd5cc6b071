package concurrent

import java.util.concurrent.Executor

/** A task waiting for its turn in a serial queue, with the executor that is to run it. */
class QueuedTask(val executor: Executor, val runnable: Runnable)
