package monitoring.state

/** Whether at least one activity of the app is started. */
enum class AppForegroundState {
    FOREGROUND,
    BACKGROUND,
}
