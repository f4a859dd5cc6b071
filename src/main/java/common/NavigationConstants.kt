package common

/**
 * The navigation kind the PIN definition screen switches on; every kind leads on to the PIN
 * confirmation.
 */
object NavigationConstants {
    const val action: Int = 23
}
