/*
 * Holds a session's data collector and two links, all null until set, next to the components.
 */
package app.bridge3

import app.remote.messages.AppComponents
import session.Link
import session.SessionData

class SessionState(bridgeComponents: AppComponents) {

    var collector: SessionData? = null
    var primaryLink: Link? = null
    var secondaryLink: Link? = null

    val components = bridgeComponents
}
