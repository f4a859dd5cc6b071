package hr.telleza.android.core.ui.prelogin

/**
 * The kind of login the user started; the order is the one the code switches on.
 */
enum class LoginType {
    demo,
    banking,
    token
}
