package hr.telleza.android.core.ui.utils

object ErrorCodeUtils {

    /**
     * The account is locked (1010) or deleted (1011, 100000009): the token is destroyed and the
     * login screen tells why (BasePreloginActivity.handleTokenLocked).
     */
    fun requiresTokenDestruction(code: Int) = code == 1010 || code == 1011 || code == 100000009
}
