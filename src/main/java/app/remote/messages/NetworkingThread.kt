package app.remote.messages

import app.bootstrap.ThreadRole
import app.bootstrap.PoolDrainRunner
import app.threads.SdkThread

/**
 * An SdkThread of the networking job type that repeats its run until stopped.
 */
class NetworkingThread(v: PoolDrainRunner)
    : SdkThread(ThreadRole.NETWORKING, v) {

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
