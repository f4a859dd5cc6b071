package app.remote.messages

import app.bootstrap.JobType
import app.bootstrap.PoolDrainRunner
import threading.SdkThread

/**
 * An SdkThread of the networking job type that repeats its run until stopped.
 */
class NetworkingThread(v: PoolDrainRunner)
    : SdkThread(JobType.NETWORKING, v) {

    /**
     * Set to end the run loop.
     */
    @Volatile
    var stopped: Boolean = false

    override fun run() {
        // stopped is checked only between passes, so a stop takes effect after the current
        // super.run() returns.
        while (!stopped) {
            super.run()
        }
    }
}
