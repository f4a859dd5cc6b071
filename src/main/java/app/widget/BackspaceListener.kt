package app.widget

/**
 * Receives the press of the PIN keyboard's extra key beside the digits (the biometrics key).
 */
interface BackspaceListener {
    fun onBackspace()
}
