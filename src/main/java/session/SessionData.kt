package session

/**
 * The input collector of one session, which InputEventCollector creates on the first input event
 * and keeps in SessionState. It takes the session's sensor, touch and proximity listeners once the
 * sensor collection classes (sensor.collect, app.sensing) are part of the build.
 */
class SessionData
