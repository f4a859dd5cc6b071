package app.process

/** The id of the process the fraud SDK runs in, kept when its start-up reads the process's start time. */
object ProcessTracker {

    @Volatile
    var pid: Int = 0
        private set

    fun attach(pid: Int) {
        this.pid = pid
    }
}
