package app.config

import android.content.Context
import android.content.Intent
import app.shortcuts.ConfigHolder
import app.shortcuts.ShortcutItem
import dem2.droid.rs.erste.R

/**
 * The launcher shortcuts of this build: with mobile banking, the login; with the mToken service
 * alone, the token's screen (the prelogin opens the tag of its EXTRA_SHORTCUT_ACTION).
 */
class ClientConfig(context: Context) : ConfigHolder {
    override val mobileBankingShortcuts = arrayListOf(ShortcutItem(context, "login", context.getString(R.string.prelogin__btn_login),
        R.mipmap.ic_launcher, Intent(context.packageName + ".action.LOGIN").setPackage(context.packageName)))
    override val mTokenShortcuts = arrayListOf(ShortcutItem(context, "mtoken", context.getString(R.string.prelogin__option_token),
        R.drawable.ic_option_token, Intent(context.packageName + ".action.LOGIN").setPackage(context.packageName)
            .putExtra("EXTRA_SHORTCUT_ACTION", "static/token")))
}
