package uievents

import app.result.LoginResult

/**
 * Sent while the token manager is migrated during a login: the login screen keeps its progress up.
 */
object ShowProgress : LoginResult()
