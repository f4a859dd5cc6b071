package app.pin

/** A screen shown while the network is lost; the application holds it as sessionStore until the network returns. */
interface NetworkStateListener
