/*
 * Receives an incoming link, hands it off, then closes itself. HTTPS links start the deeplink
 * action with the full URL; other schemes are parsed into a DeepLink, where static links are
 * dispatched here and the rest go to the login action. The resumed and actionShown flags and a
 * saved-state flag close the screen on later resumes, a second action or recreation, reopening
 * StartActivity when this is the task root.
 */
package hr.telleza.android.core.ui.deeplink

import android.content.Intent
import android.os.Bundle
import hr.telleza.android.core.ui.adaptive.actions.StartAction
import hr.telleza.android.core.ui.base.BaseActivity
import hr.telleza.android.core.ui.prelogin.StartActivity
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.model.ActionDialogWrapper
import hr.telleza.android.core.ui.CoreUiApplication

open class DeepLinkProxyActivity : BaseActivity() {

    private var resumed = false

    private var actionShown = false

    /**
     * The first ActionDialogWrapper only sets actionShown because the check runs before the
     * assignment; any action handled after it closes the screen.
     */
    override fun handleAction(action: ActionAbstract) {
        super.handleAction(action)
        if (actionShown) {
            finishToStart()
        }
        if (action is ActionDialogWrapper) {
            actionShown = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setBackgroundDrawable(null)

        if (savedInstanceState != null) {
            // A recreated instance leaves instead of handling the link again
            val shouldFinish = (savedInstanceState["shouldFinish"] ?: false) as Boolean
            if (shouldFinish) {
                finishToStart()
            } else {
                handleIntent()
            }
        } else {
            handleIntent()
        }
    }

    public override fun onResume() {
        super.onResume()
        // Any resume after the first one means the user came back from the opened screen
        if (resumed) {
            finishToStart()
        }

        resumed = true
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Set on every save, so handleIntent runs from onCreate only on a fresh start.
        outState.putBoolean("shouldFinish", true)
    }

    private fun handleIntent() {
        intent.data?.let { uri ->

            val isRegularUrl = uri.scheme == "https"

            if (isRegularUrl) {
                // A missing session is passed on as fromPrelogin=true.
                val fromPrelogin = CoreUiApplication.getInstance(this).session == null
                StartAction.startPublicOrProtected(
                    appInstance, this,
                    "deeplink",
                    arrayListOf(KeyValuePair("deeplink/data", uri.toString())).apply {
                        add(KeyValuePair("fromPrelogin", fromPrelogin.toString()))
                    }
                )
            } else {
                // Throws IllegalArgumentException for a link with no host, since the host is used
                // as the command.
                requireNotNull(uri.host) { "Command not defined in deep link url" }

                if (uri.pathSegments.isEmpty()) {
                    finishToStart()
                    return@let
                }

                val deepLink = DeepLink(
                    command = uri.host!!,
                    tag = uri.pathSegments[0],
                    auth = uri.pathSegments.getOrNull(1),
                    data = uri.queryParameterNames.mapTo(ArrayList()) { name ->
                        KeyValuePair(name, uri.getQueryParameter(name))
                    }
                )

                if (deepLink.command == "static") { // Ako je individualni static, ne zelimo obici cijelu appku i ici na login screen
                    DeepLinkActions.dispatch(this, deepLink)
                    finish()
                } else {
                    val bundle = Bundle(1).apply {
                        putParcelable("deepLinkUri", deepLink)
                    }

                    val intent = Intent(packageName + ".action.LOGIN").apply {
                        putExtras(bundle)
                    }
                    startActivity(intent)
                    // Closes this activity and those below it in the task that share its affinity,
                    // leaving the login screen to handle the link.
                    finishAffinity()
                }
            }
        }
    }

    private fun finishToStart() {
        // StartActivity is launched only when nothing sits underneath, so the task is not left
        // empty.
        if (isTaskRoot) {
            startActivity(Intent(this, StartActivity::class.java))
        }
        finish()
    }

}
