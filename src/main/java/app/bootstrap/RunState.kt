package app.bootstrap

/** What the session loop of a run does next. */
enum class RunState {
    RUNNING,
    STOPPING,
    RESTARTING,
}
