package tm.format

/** The reports a server configuration can switch off one by one. */
enum class ActionType {
    LOGIN,
    TRANSACTION,
    SCREEN,
}
