package app.result

/**
 * The outcome of a login, and the events a login screen receives on its way there.
 */
abstract class LoginResult
