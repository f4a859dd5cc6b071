/*
 * Carries out UI actions received as data models, each matched by its string type name, from
 * either a plain activity or an adaptive screen activity. Before dispatch, request actions gather
 * their parameters, preset values and, in the adaptive path, the current screen's arguments, items
 * and element values into a method data list. When the action carries encryption info, that list
 * is encrypted before use. The list is then passed to the factory calls that fetch screens or
 * actions, or to the silent requests. Adaptive actions the adaptive dispatcher does not know fall
 * back to the plain dispatcher, and nested actions are sent back through the handler so they enter
 * the same dispatch again.
 */
package hr.telleza.android.ae.core.actions

import app.di.ComponentProvider
import provider.AdaptiveElementsProvider
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.binding.chart.markSensitive
import app.action.SeedRandom
import app.support.BelteTraSupport
import app.support.newDeferred
import app.support.runDeferred
import dem2.droid.rs.erste.R
import elements.InteractiveCallback
import app.errors.ErrorListener
import handlers.ActionHandler
import handlers.ListActionHandler
import app.adaptive.ScreenManagerActivity
import app.adaptive.ScreenRegistry
import hr.telleza.android.ae.core.actions.refresh.ActionNavigateProtectedRefresh
import hr.telleza.android.ae.core.actions.refresh.ActionNavigatePublicRefresh
import hr.telleza.android.ae.core.actions.refresh.ActionNavigateRefresh
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.ae.core.extensions.ActionWithLogicEx
import hr.telleza.android.ae.core.screens.AEScreenData
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.ae.core.utils.FileShareHelper
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.core.ui.adaptive.actions.AECoreUIActionExecutor
import hr.telleza.android.kommons.app.KommonApplicationBase
import hr.telleza.android.kommons.remoting.protocol.ClientProvider
import hr.telleza.android.kommons.remoting.protocol.IClient
import hr.telleza.services.ae.core.android.ActionFactory
import hr.telleza.services.ae.core.android.model.ActionAEReplace
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionBack
import hr.telleza.services.ae.core.android.model.ActionBroadcast
import hr.telleza.services.ae.core.android.model.ActionCopyText
import hr.telleza.services.ae.core.android.model.ActionCopyValue
import hr.telleza.services.ae.core.android.model.ActionDelayed
import hr.telleza.services.ae.core.android.model.ActionDownload
import hr.telleza.services.ae.core.android.model.ActionError
import hr.telleza.services.ae.core.android.model.ActionGroupValidatorUpdate
import hr.telleza.services.ae.core.android.model.ActionInitiateEmail
import hr.telleza.services.ae.core.android.model.ActionInitiatePhone
import hr.telleza.services.ae.core.android.model.ActionInitiateSMS
import hr.telleza.services.ae.core.android.model.ActionLEOperation
import hr.telleza.services.ae.core.android.model.ActionMaps
import hr.telleza.services.ae.core.android.model.ActionMultiActions
import hr.telleza.services.ae.core.android.model.ActionNavigate
import hr.telleza.services.ae.core.android.model.ActionNavigateProtected
import hr.telleza.services.ae.core.android.model.ActionNavigatePublic
import hr.telleza.services.ae.core.android.model.ActionReset
import hr.telleza.services.ae.core.android.model.ActionNavigateSigned
import hr.telleza.services.ae.core.android.model.ActionNext
import hr.telleza.services.ae.core.android.model.ActionPasteValue
import hr.telleza.services.ae.core.android.model.ActionProxy
import hr.telleza.services.ae.core.android.model.ActionProxyProtected
import hr.telleza.services.ae.core.android.model.ActionProxyPublic
import hr.telleza.services.ae.core.android.model.ActionProxySigned
import hr.telleza.services.ae.core.android.model.ActionRequest
import hr.telleza.services.ae.core.android.model.ActionReturnData
import hr.telleza.services.ae.core.android.model.ActionScreenAction
import hr.telleza.services.ae.core.android.model.ActionSetValues
import hr.telleza.services.ae.core.android.model.ActionShare
import hr.telleza.services.ae.core.android.model.ActionSilent
import hr.telleza.services.ae.core.android.model.ActionSilentProtected
import hr.telleza.services.ae.core.android.model.ActionSilentPublic
import hr.telleza.services.ae.core.android.model.ActionTrigger
import hr.telleza.services.ae.core.android.model.ActionURI
import hr.telleza.services.ae.core.android.model.ActionURL
import hr.telleza.services.ae.core.android.model.ActionWithSideActions
import hr.telleza.services.ae.core.android.model.EncryptionInfo
import hr.telleza.services.ae.core.android.model.FileInfo
import hr.telleza.services.ae.core.android.model.KeyValuePair
import id.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.KeyedValueListener
import logging.Logger
import navigation.ActionMenuCompanion
import app.listeners.ItemListener
import app.messages.LogTags
import security.CallObserver
import java.security.KeyFactory
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Base executor that maps action type names to their platform or screen effects; the adaptive
 * provider is cast to ComponentProvider where preset values or the screen factory are needed, so
 * it must implement that interface for those branches.
 */
abstract class ActionExecutor(val adaptiveProvider: AdaptiveElementsProvider) {
    /**
     * Coroutines for silent requests and list operations start on the main thread and move their
     * blocking work to IO themselves.
     */
    private val defaultDispatcher = Dispatchers.Main

    /**
     * Handles actions that need only an activity; a type name not listed in the when falls through
     * with no effect, and the adaptive dispatcher also calls this for every type it does not
     * handle itself.
     */
    open fun handleAction(
        activity: AppCompatActivity,
        handler: ActionHandler,
        action: ActionAbstract
    ) {
        // Throws ClassCastException if the application does not implement ClientProvider; the
        // silent branches cast it again to AppContext.
        val appContext = activity.application as ClientProvider

        // Stays empty for any action that is not an ActionRequest, so proxy and silent branches
        // then send an empty parameter list.
        val methodData = KeyValueList()

        if (action is ActionRequest) {
            val presetData = KeyValueList()
            action.names?.forEach {
                presetData.putKeyValue(it, (adaptiveProvider as ComponentProvider).application.getPresetValue(it,  action.parameters))
            }
            val tempMethodData = ArrayList<KeyValuePair>()
            // Preset values enter here only when the request is enabled and unencrypted.
            if (action.enabled && action.encryption == null) {
                tempMethodData.addAll(presetData)
            }
            action.parameters?.let {
                tempMethodData.addAll(it)
                tempMethodData.addAll(presetData)
            }

            // encryptData returns Unit, which is not null, so the elvis branch runs only when
            // encryption is null; with encryption set, only encryptData fills methodData.
            action.encryption?.let { encryptData(methodData, tempMethodData, it, activity) }
                ?: methodData.addAll(tempMethodData)
        }

        when (action.typeName) {
            "ActionURI" -> {
                val uri = (action as ActionURI).uri

                // Opens the URI with whatever app handles ACTION_VIEW for it; the null third
                // argument means no custom error message is given.
                ActionMenuCompanion.startIntent(activity, Intent(Intent.ACTION_VIEW, Uri.parse(uri)), null)
            }
            "ActionURL" -> {
                val url = (action as ActionURL).url

                ActionMenuCompanion.startIntent(activity, Intent(Intent.ACTION_VIEW, Uri.parse(url)), null)
            }
            "ActionProxyProtected" -> {
                val proxy = action as ActionProxyProtected

                // Fetches the real action by tag with the collected method data, then hands it to
                // ActionLauncher; the cast requires this executor to be an AECoreUIActionExecutor
                // at runtime.
                val proxiedAction  = ActionFactory.getActionProtected(appContext, proxy.tag, methodData)

                ActionLauncher.launchProxyAction(this as AECoreUIActionExecutor,proxiedAction, handler, activity, proxy.proxied)
            }
            "ActionProxyPublic" -> {
                val proxy = action as ActionProxyPublic

                val proxiedAction  = ActionFactory.getActionPublic(appContext, proxy.tag, methodData)

                ActionLauncher.launchProxyAction(this as AECoreUIActionExecutor,proxiedAction, handler, activity, proxy.proxied)
            }
            "ActionProxy" -> {
                val proxy = action as ActionProxy

                val proxiedAction  = ActionFactory.getAction(appContext, proxy.tag, methodData)

                ActionLauncher.launchProxyAction(this as AECoreUIActionExecutor,proxiedAction, handler, activity, proxy.proxied)
            }
            "ActionShare" -> {
                val action2 = action as ActionShare

                // Builds a plain-text share and shows the system chooser so the user picks the
                // target app each time.
                val intentBuilder: ShareCompat.IntentBuilder = ShareCompat.IntentBuilder(activity)
                intentBuilder.intent.type = "text/plain"
                intentBuilder.intent.putExtra(Intent.EXTRA_TEXT, action2.content)
                val chooserIntent = intentBuilder.createChooserIntent()
                ActionMenuCompanion.startIntent(activity, chooserIntent, null)
            }
            "ActionSilentPublic" -> {
                val action2 = action as ActionSilentPublic
                // The request runs on IO inside runCatching, so any failure is swallowed and the
                // result is discarded; the coroutine lives in the scope that LogTags gives for
                // this activity.
                LogTags.scopeOf(activity).launch(defaultDispatcher) {
                    runCatching {
                        withContext(Dispatchers.IO) {
                            awaitSilentActionPublic(appContext as AppContext, action2, methodData)
                        }
                    }
                }
            }
            "ActionMaps" -> {
                val action2 = action as ActionMaps

                // With labelEnabled the coordinates go into a navigation URI, otherwise into a geo
                // URI; for example lat 45.8 and lon 15.9 give geo:45.8,15.9.
                val gmmIntentUri = if (action2.labelEnabled) Uri.parse("google.navigation:q=${action2.lat},${action2.lon}")
                else Uri.parse("geo:${action2.lat},${action2.lon}")
                val intent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                // Restricts the intent to one maps package, so it resolves only when that app is
                // installed.
                intent.setPackage("com.google.android.apps.maps")
                ActionMenuCompanion.startIntent(activity, intent, null)

            }
            "ActionSilentProtected" -> {
                val action2 = action as ActionSilentProtected
                LogTags.scopeOf(activity).launch(defaultDispatcher) {
                    runCatching {
                        withContext(Dispatchers.IO) {
                            awaitSilentActionProtected(appContext as AppContext, action2, methodData)
                        }
                    }
                }
            }
            "ActionMultiActions" -> {
                val action2 = action as ActionMultiActions

                // Each child goes back through the handler in list order, so nested composite
                // actions are expanded recursively.
                action2.actions.forEach {
                    handler.handleAction(it)
                }
            }
            "ActionBroadcast" -> {
                val action2 = action as ActionBroadcast

                // Sent through LocalBroadcastManager, so only receivers registered in this app
                // process for this exact action string get it, with the type in the BROADCAST_TYPE
                // extra.
                val intent = Intent("hr.telleza.android.ae.core.AE_BROADCAST_INTENT")
                intent.putExtra("BROADCAST_TYPE", action2.broadcastType)
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
            }
            "ActionCloseApplication" -> activity.finishAffinity()
            "ActionDownload" -> {
                val action2 = action as ActionDownload

                val fileInfo: FileInfo = action2.file
                // FileShareHelper decides how the file described by FileInfo is exposed to other
                // apps.
                FileShareHelper.share(activity, fileInfo)
            }
            "ActionInitiateEmail" -> {
                val action2 = action as ActionInitiateEmail

                // ACTION_SENDTO with a mailto: URI limits resolution to email apps; the recipient
                // goes in EXTRA_EMAIL as a one-element array, and the string resource is passed so
                // the user sees a message when no email app exists.
                val emailIntent = Intent(Intent.ACTION_SENDTO)
                emailIntent.data = Uri.parse("mailto:")
                emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf<String>(action2.email))
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, action2.subject)
                emailIntent.putExtra(Intent.EXTRA_TEXT, action2.body)
                ActionMenuCompanion.startIntent(
                    activity,
                    emailIntent,
                    activity.getString(R.string.common__msg_email_app_not_installed_error)
                )
            }
            "ActionInitiatePhone" -> {
                val action2 = action as ActionInitiatePhone

                // ACTION_DIAL only fills the number into the dialer and does not place the call.
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.fromParts("tel", action2.phone, null)
                ActionMenuCompanion.startIntent(activity, intent, null)
            }
            // Nothing to do for these types here
            "ActionDisable", "ActionPersist" -> Unit
            "ActionWithSideActions" -> {
                val action2 = action as ActionWithSideActions

                // Side actions are dispatched before the main action, so the main action sees any
                // state they change.
                action2.sideActions.forEach {
                    handler.handleAction(it)
                }
                handler.handleAction(action2.mainAction)
            }
            "ActionSilent" -> {
                val action2 = action as ActionSilent
                LogTags.scopeOf(activity).launch(defaultDispatcher) {
                    runCatching {
                        withContext(Dispatchers.IO) {
                            awaitSilentAction(appContext as AppContext, action2, methodData)
                        }
                    }
                }
            }
            "ActionInitiateSMS" -> {
                val action2 = action as ActionInitiateSMS

                val sendIntent = Intent(Intent.ACTION_SENDTO)
                sendIntent.data = Uri.parse("smsto: ${action2.recipientNumber}")
                sendIntent.putExtra("sms_body", action2.text)
                ActionMenuCompanion.startIntent(activity, sendIntent, null)
            }
        }

    }

    /**
     * Handles actions for the adaptive screen activity: request data is collected once from the
     * top screen, navigation, proxy and silent branches use it, screen-state branches act on the
     * top screen fragment, and every other type goes to handleAction, which rebuilds its own
     * method data without screen values.
     */
    open fun handleAdaptiveAction(
        adaptiveActivity: ScreenManagerActivity,
        handler: ActionHandler,
        action: ActionAbstract
    ) {

        val tempRequestData = KeyValueList()
        val methodData = KeyValueList()

        // Fills both lists; tempRequestData is handed to the opened screen, and methodData, which
        // may be encrypted, is what the request sends.
        collectRequestData(tempRequestData, methodData, adaptiveActivity, action)

        // Fills a refresh action with the request data of the original action
        fun createRefreshAction(source: ActionAbstract, refreshAction: ActionRequest): ActionAbstract {
            refreshAction.tag = (source as ActionRequest).tag
            // The refresh action reuses this already collected, possibly encrypted data, so a
            // later refresh repeats the same request without collecting from the screen again.
            refreshAction.parameters = methodData
            return refreshAction
        }

        // Same cast as in handleAction: the application must implement ClientProvider, and the
        // silent branches also need it to be an AppContext.
        val applicationContext = adaptiveActivity.application as ClientProvider

        when (action.typeName) {
            "ActionNavigate" -> {
                val anp = action as ActionNavigate
                // The result is cast to ActionNavigate, so each refresh type must be one; it goes
                // to the opened screen, which can later dispatch it to reload.
                val navigateAction = createRefreshAction(action, ActionNavigateRefresh()) as ActionNavigate

                // An action that already holds a screen manager opens at once; otherwise the
                // manager is fetched by tag and the screen opens in the callback, which runs only
                // after runDeferred delivers it.
                anp.screenManager?.let {
                    adaptiveActivity.openScreen(it, tempRequestData, navigateAction)
                } ?: run {
                    BelteTraSupport.runDeferred(
                        ActionFactory.getScreenManager(
                            applicationContext,
                            anp.tag,
                            methodData),
                        { screenManager -> adaptiveActivity.openScreen(screenManager, tempRequestData, navigateAction) }
                    ).showSafely(adaptiveActivity.supportFragmentManager)
                }
            }
            "ActionNavigatePublic" -> {
                val anp = action as ActionNavigatePublic
                val navigateAction = createRefreshAction(action, ActionNavigatePublicRefresh()) as ActionNavigate

                anp.screenManager?.let {
                    adaptiveActivity.openScreen(it, tempRequestData, navigateAction)
                } ?: run {
                    BelteTraSupport.runDeferred(
                        ActionFactory.getScreenManagerPublicDeferred(
                            applicationContext,
                            anp.tag,
                            methodData),
                        { screenManager -> adaptiveActivity.openScreen(screenManager, tempRequestData, navigateAction) }
                    ).showSafely(adaptiveActivity.supportFragmentManager)
                }
            }
            "ActionNavigateSigned" -> {
                val anp = action as ActionNavigateSigned
                // Signed navigation opens the screen with a null refresh action, so a screen
                // opened this way has no refresh action to dispatch.
                BelteTraSupport.newDeferred (
                    ActionFactory.getScreenManagerSigned(
                        applicationContext,
                        anp.tag,
                        methodData),
                    { screenManager -> adaptiveActivity.openScreen(screenManager, tempRequestData, null) },
                    false
                ).showSafely(adaptiveActivity.supportFragmentManager)
            }
            "ActionNavigateProtected" -> {
                val anp = action as ActionNavigateProtected
                val navigateAction = createRefreshAction(action, ActionNavigateProtectedRefresh()) as ActionNavigate

                anp.screenManager?.let {
                    adaptiveActivity.openScreen(it, tempRequestData, navigateAction)
                } ?: run {
                    BelteTraSupport.runDeferred(
                        ActionFactory.getScreenManagerProtectedDeferred(
                            applicationContext,
                            anp.tag,
                            methodData),
                        { screenManager -> adaptiveActivity.openScreen(screenManager, tempRequestData, navigateAction) }
                    ).showSafely(adaptiveActivity.supportFragmentManager)
                }
            }
            "ActionNavigatePublicRefresh" -> {
                val anp = action as ActionNavigatePublic
                // Refresh types skip any cached screen manager and always fetch again, passing the
                // refresh action itself to the new screen so it can refresh once more.
                BelteTraSupport.runDeferred(
                    ActionFactory.getScreenManagerPublicDeferred(
                        applicationContext,
                        anp.tag,
                        methodData),
                    { screenManager -> adaptiveActivity.openScreen(screenManager, tempRequestData, anp) }
                ).showSafely(adaptiveActivity.supportFragmentManager)
            }
            "ActionNavigateProtectedRefresh" -> {
                val anp = action as ActionNavigateProtected
                BelteTraSupport.runDeferred(
                    ActionFactory.getScreenManagerProtectedDeferred(
                        applicationContext,
                        anp.tag,
                        methodData),
                    { screenManager -> adaptiveActivity.openScreen(screenManager, tempRequestData, anp) }
                ).showSafely(adaptiveActivity.supportFragmentManager)
            }
            "ActionNavigateRefresh" -> {
                val anp = action as ActionNavigate
                BelteTraSupport.runDeferred(
                    ActionFactory.getScreenManager(
                        applicationContext,
                        anp.tag,
                        methodData),
                    { screenManager -> adaptiveActivity.openScreen(screenManager, tempRequestData, anp) }
                ).showSafely(adaptiveActivity.supportFragmentManager)
            }
            "ActionProxyProtected" -> {
                val proxy = action as ActionProxyProtected

                val proxiedAction = ActionFactory.getActionProtected(applicationContext, proxy.tag, methodData)

                // Same proxy flow as in handleAction, with a signed variant added; the adaptive
                // activity is what ActionLauncher receives.
                ActionLauncher.launchProxyAction(this as AECoreUIActionExecutor, proxiedAction, handler, adaptiveActivity, proxy.proxied)
            }
            "ActionProxyPublic" -> {
                val proxy = action as ActionProxyPublic

                val proxiedAction = ActionFactory.getActionPublic(applicationContext, proxy.tag, methodData)

                ActionLauncher.launchProxyAction(this as AECoreUIActionExecutor, proxiedAction, handler, adaptiveActivity, proxy.proxied)
            }
            "ActionProxySigned" -> {
                val proxy = action as ActionProxySigned

                val proxiedAction = ActionFactory.getActionSigned(applicationContext, proxy.tag, methodData)

                ActionLauncher.launchProxyAction(this as AECoreUIActionExecutor, proxiedAction, handler, adaptiveActivity, proxy.proxied)
            }
            "ActionProxy" -> {
                val proxy = action as ActionProxy

                val proxiedAction = ActionFactory.getAction(applicationContext, proxy.tag, methodData)

                ActionLauncher.launchProxyAction(this as AECoreUIActionExecutor, proxiedAction, handler, adaptiveActivity, proxy.proxied)
            }
            "ActionSilentPublic" -> {
                val action2 = action as ActionSilentPublic
                // Same fire-and-forget pattern as in handleAction: failures inside runCatching are
                // dropped and nothing is reported back to the screen.
                LogTags.scopeOf(adaptiveActivity).launch(defaultDispatcher) {
                    runCatching {
                        withContext(Dispatchers.IO) {
                            awaitSilentActionPublic(applicationContext as AppContext, action2, methodData)
                        }
                    }
                }
            }
            "ActionSilentProtected" -> {
                val action2 = action as ActionSilentProtected
                LogTags.scopeOf(adaptiveActivity).launch(defaultDispatcher) {
                    runCatching {
                        withContext(Dispatchers.IO) {
                            awaitSilentActionProtected(applicationContext as AppContext, action2, methodData)
                        }
                    }
                }
            }
            "ActionSilent" -> {
                val action2 = action as ActionSilent
                LogTags.scopeOf(adaptiveActivity).launch(defaultDispatcher) {
                    runCatching {
                        withContext(Dispatchers.IO) {
                            awaitSilentAction(applicationContext as AppContext, action2, methodData)
                        }
                    }
                }
            }
            "ActionSetValues" -> {
                val setValues = action as ActionSetValues
                // Each pair is published on the top screen's set channel; with no screen or no
                // analytics the safe calls make this a no-op.
                val setter = adaptiveActivity.findTopScreen()?.getAnalytics()?.getSet()
                setValues.data.forEach { pair ->
                    setter?.publish(pair.key, pair.value, null)
                }
            }
            // The reset values are published on the same channel as ActionSetValues.
            "ActionReset" -> {
                // A null pair list or a missing top screen does nothing.
                val setter = adaptiveActivity.findTopScreen()?.getAnalytics()?.getSet()
                (action as ActionReset).pairs?.forEach { pair ->
                    setter?.publish(pair.key, pair.value, null)
                }
            }
            "ActionWithLogic" -> {
                val aAction = action as ActionWithLogicEx
                adaptiveActivity.findTopScreen()?.let {
                    // The validator is fed every current element value under "MAIN", then its
                    // result chooses the positive or the negative action, so exactly one of them
                    // is dispatched.
                    val validator = aAction.getValidator(it)
                    adaptiveActivity.findTopScreen()?.getScreenElements()?.forEach { entry ->
                        validator.onEvent("MAIN", entry.key, entry.value)
                    }
                    if (validator.currentResult()) handler.handleAction(aAction.positiveAction)
                    else handler.handleAction(aAction.negativeAction)
                }
            }
            "ActionBack" -> {
                val aAction = action as ActionBack

                // Finishing with a result is requested only when a fallback action will follow.
                val finishResult = (aAction.fallbackAction != null)
                aAction.navigation?.let {
                    adaptiveActivity.popBackStackByTags(it, finishResult)
                } ?: adaptiveActivity.popScreen(finishResult)
                // The fallback runs on whatever screen is on top after the pop, not on the screen
                // that sent the back action.
                aAction.fallbackAction?.let { fallback ->
                    adaptiveActivity.findTopScreen()?.handleAction(fallback)
                }
            }
            "ActionNext" -> {
                val tag = (action as ActionNext).target
                val screen = adaptiveActivity.findTopScreen()
                if (screen != null) {
                    val currentIndex = screen.screenData.screenIndex
                    val screens = screen.screenData.screens
                    // A target tag missing from the list means the screen right after the current
                    // one; for example with 4 screens and index 1, an unknown tag gives index 2.
                    var index = screens.indexOfFirst { it.tag == tag }
                    if (index == -1) {
                        index = screen.screenData.screenIndex + 1
                    }
                    // Only forward moves inside the list are allowed: a target at index 0 or 1
                    // when the current index is 1, or an index of 4 in a list of 4, is logged and
                    // ignored.
                    if (index > currentIndex && index < screen.screenData.screens.size) {
                        val nextScreen = screen.screenData.screens[index]
                        // The new screen shares the current screen manager and gets its own index,
                        // so later next actions count from it.
                        val screenData = AEScreenData(screen.screenData.screenManager, index, null)
                        val fragment = (adaptiveActivity.adaptiveProvider as ComponentProvider).screenFactory
                            .createScreen(nextScreen, screenData, adaptiveActivity)
                        Logger.log("Opening screen of type " + nextScreen.typeName + " with tag " + nextScreen.tag)
                        // The fragment is added under the screen's tag, which lets back actions
                        // pop by tag later.
                        adaptiveActivity.addScreenFragment(fragment, nextScreen.tag)
                    } else {
                        Logger.log("Index $index is out of bounds, finishing next($tag)")
                    }
                } else {
                    Logger.log("No screen is currently displayed, finishing next($tag)")
                }
            }
            "ActionQuit" -> adaptiveActivity.finish()
            "ActionGroupValidatorUpdate" -> {
                val aAction = action as ActionGroupValidatorUpdate
                adaptiveActivity.findTopScreen()?.let { screen ->
                    val groupKey = aAction.groupKey
                    val validationData = aAction.validationData
                    screen.getPresenters().forEach {
                        if (it is KeyedValueListener) {
                            // Every presenter that listens for keyed values receives the group's
                            // validation errors; the others are skipped.
                            AEScreenFragment.setValidatorErrors(it, groupKey, validationData)
                        }
                    }
                }
            }
            "ActionAEReplace" -> {
                val aAction = action as ActionAEReplace
                adaptiveActivity.findTopScreen()?.let { screen ->
                    val key = aAction.key
                    val elements = aAction.elements
                    // Stops at the first element that accepts the replacement
                    screen.getPresenters().any { it is KeyedValueListener && it.replaceByKey(key, elements) }
                }
            }
            "ActionLEOperation" -> {
                val aAction = action as ActionLEOperation
                // The list operations run only when the presenter with that key is an
                // ItemListener, in a coroutine on the main dispatcher.
                val presenter = adaptiveActivity.findTopScreen()?.findPresenter(aAction.key)
                if (presenter is ItemListener) {
                    LogTags.scopeOf(adaptiveActivity).launch(defaultDispatcher) {
                        applyListOperations(aAction, presenter)
                    }
                }
            }
            "ActionReturnData" -> {
                val aAction = action as ActionReturnData

                // Element values are read before the pop, because after it findTopScreen returns
                // the previous screen.
                val existingData = adaptiveActivity.findTopScreen()?.getScreenElements()

                // Popping with a result makes the underlying screen the top again, and that
                // screen's presenter receives the data.
                adaptiveActivity.popScreen(true)

                val presenter = adaptiveActivity.findTopScreen()?.findPresenter(aAction.key)

                if (presenter is ListActionHandler) {
                    // The result holds the closing screen's element values, followed by the
                    // action's own pairs when they are present.
                    val data = KeyValueList(existingData)
                    aAction.pairs?.let { data.addAll(it) }
                    presenter.onResult(data)
                }
            }
            "ActionScreenAction" -> {
                val aAction = action as ActionScreenAction
                val screen = adaptiveActivity.findTopScreen()
                // If the target screen is on top, the action runs now; otherwise it is stored in
                // ScreenRegistry under its tag, replacing any earlier entry for that tag.
                if (screen?.getScreenModel()?.tag == aAction.tag)
                    screen?.handleAction(aAction.screenAction)
                else
                    ScreenRegistry.screenActions[aAction.tag] = aAction.screenAction
            }
            "ActionTrigger" -> {
                val aAction = action as ActionTrigger
                // Unlike set values, a trigger goes on the main analytics channel as a single
                // key-value event.
                adaptiveActivity.findTopScreen()?.getAnalytics()?.getMain()?.publish(aAction.data.key, aAction.data.value, null)
            }
            "ActionCopyValue" -> {
                val aAction = action as ActionCopyValue
                val presenter = adaptiveActivity.findTopScreen()?.findPresenter(aAction.key)
                if (presenter is InteractiveCallback) {
                    // A presenter that is not an InteractiveCallback or has a null value leaves
                    // the clipboard untouched and shows no toast.
                    presenter.value?.let { value ->
                        (adaptiveActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).let { clipboard ->
                            val clip = ClipData.newPlainText("Text", value)
                            clip.markSensitive(aAction.showConfirmation)
                            clipboard.setPrimaryClip(clip)
                        }

                        aAction.successMessage?.let { msg ->
                            Toast.makeText(adaptiveActivity, msg, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            "ActionPasteValue" -> {
                val aAction = action as ActionPasteValue

                val clipboard = adaptiveActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = clipboard.primaryClip
                // Only the first clip item is read; an empty clipboard or an item with no text
                // publishes nothing.
                if (clip != null && clip.itemCount > 0) {
                    val text = clip.getItemAt(0).text
                    val analytics = adaptiveActivity.findTopScreen()?.getAnalytics()
                    if (text != null) {
                        analytics?.getSet()?.publish(aAction.key, text.toString(), null)
                    }
                }
            }
            "ActionCopyText" -> {
                val aAction = action as ActionCopyText
                (adaptiveActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).let { clipboard ->
                    val clip = ClipData.newPlainText("Text", aAction.data)
                    clip.markSensitive(aAction.showConfirmation)
                    clipboard.setPrimaryClip(clip)
                }

                aAction.label2?.let { msg ->
                    Toast.makeText(adaptiveActivity, msg, Toast.LENGTH_SHORT).show()
                }
            }
            "ActionError" -> {
                val aAction = action as ActionError
                adaptiveActivity.findTopScreen()?.getAnalytics()?.let { main ->
                    val infoAnalytics = main.getOrCreate("INFO")
                    // Warnings go to the "INFO" child and errors to the "ERROR" child, each
                    // created on first use, so presenters listening there can show them.
                    aAction.errorInfo.warnings?.forEach { infoAnalytics.publish(it.key, it.value, null) }
                }
                adaptiveActivity.findTopScreen()?.getAnalytics()?.let { main ->
                    val errorAnalytics = main.getOrCreate("ERROR")
                    aAction.errorInfo.errors?.forEach { errorAnalytics.publish(it.key, it.value, null) }
                }

                // With an error code, the application is asked first and the activity second to
                // act as ErrorListener; if neither is one, the code is dropped.
                if(aAction.errorInfo.errorCode != null) {
                    ((adaptiveActivity.applicationContext as? ErrorListener) ?: adaptiveActivity as? ErrorListener)
                        ?.onError(IClient.SMAPClientException(message = aAction.errorInfo.errorCode))
                }
            }
            "ActionDelayed" -> {
                val action2 = action as ActionDelayed

                // The delayed action is posted on the main looper and goes through the same
                // handler once the delay, in milliseconds, has passed.
                Handler(Looper.getMainLooper()).postDelayed({ handler.handleAction(action2.delayedAction) },
                    action2.delay)
            }
            else -> handleAction(adaptiveActivity, handler, action)
        }

    }

    companion object {

        /**
         * Encrypts selected values of dataToAdd into data, then appends the encrypted symmetric
         * key and its key ID; if the activity or its application is missing or not a CallObserver,
         * it returns at once and data gets nothing.
         */
        fun encryptData(
            data: KeyValueList,
            dataToAdd: ArrayList<KeyValuePair>,
            encryptionInfo: EncryptionInfo,
            activity: Activity?
        ) {
            // The same application object is later cast to KommonApplicationBase and
            // CoreUiApplication, so it must be all three types.
            val secureApplication = activity?.application as? CallObserver ?: return
            val application = secureApplication as KommonApplicationBase

            // The key size is in bits; for example 256 gives a 32-byte key, and with
            // AES/GCM/NoPadding a further 32 bytes of IV, so the buffer is 64 bytes.
            val aesKeyLength = encryptionInfo.keySize / Byte.SIZE_BITS
            val ivLength = if (encryptionInfo.algorithm == "AES/GCM/NoPadding") aesKeyLength else 0
            val aesKeyIv = ByteArray(aesKeyLength + ivLength)

            SeedRandom.fill(aesKeyIv)

            // The key takes the first aesKeyLength bytes and the IV the rest; with no IV length,
            // iv stays null and the cipher is initialised without one.
            val aesKey = SecretKeySpec(aesKeyIv, 0, aesKeyLength, "AES")
            val iv = if (ivLength > 0) IvParameterSpec(aesKeyIv, aesKeyLength, ivLength) else null
            val cipher = Cipher.getInstance(encryptionInfo.algorithm ?: "AES/GCM/NoPadding")

            val keyValuePairs = dataToAdd.map { it.key to it.value }.toMap()
            val encryptedData = dataToAdd.map { pair ->
                val value = pair.value
                // Only keys listed in keysToEnc with a non-null value are encrypted, each as UTF-8
                // bytes with Base64 NO_WRAP output under the same key; all other pairs pass
                // through unchanged and keep their order.
                if (pair.key in encryptionInfo.keysToEnc && value != null) {
                    cipher.init(Cipher.ENCRYPT_MODE, aesKey, iv)
                    val encryptedValue = Base64.encodeToString(
                        cipher.doFinal(value.toByteArray(Charsets.UTF_8)),
                        Base64.NO_WRAP
                    )
                    KeyValuePair(pair.key, encryptedValue)
                } else pair
            }

            // The processed pairs go into data before the key pairs, so the key ID and the key
            // data always come last.
            data.addAll(encryptedData)

            // The symmetric key is sent encrypted with the given RSA public key or, without one, with the server key
            val encryptedSymKey: ByteArray? = encryptionInfo.saltKey
                ?.let { saltKey ->
                    (try {
                        // PEM header and footer lines and newlines are stripped before the Base64
                        // body is decoded and parsed as an X.509 RSA public key.
                        KeyFactory.getInstance("RSA").generatePublic(
                            X509EncodedKeySpec(
                                Base64.decode(
                                    saltKey.replace(Regex("-----BEGIN.*-----"), "")
                                        .replace(Regex("-----END.*-----"), "")
                                        .replace("\n", ""), Base64.DEFAULT
                                )
                            )
                        ) as? RSAPublicKey
                    } catch (e: Exception) {
                        // A key that fails to parse counts as absent, so the flow falls through to
                        // the server key path.
                        null
                    })?.let { publicKey ->
                        val rsaEncryptCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                        // The whole key-plus-IV buffer is encrypted, so the receiver gets both
                        // from one RSA block.
                        rsaEncryptCipher.init(Cipher.ENCRYPT_MODE, publicKey)

                        rsaEncryptCipher.doFinal(aesKeyIv)
                    }
                }
                ?: (secureApplication as CoreUiApplication).createRemotingAuth().let { remotingAuth ->
                    encryptionInfo.ivKey
                        ?.let { data.add(KeyValuePair(it, remotingAuth.serverRsaKeyId)) }

                    // When ivKey is set, the server key ID is added under that name before the
                    // buffer is encrypted with the server modulus and exponent.
                    SeedRandom.encrypt(
                        remotingAuth.serverRsaKeyModulus,
                        remotingAuth.serverRsaKeyExponent,
                        aesKeyIv
                    )
                }

            // With no encrypted key, neither the key ID nor the key data is added, and only the
            // processed values remain in data.
            if (encryptedSymKey != null) {
                val keyId = UUID.randomUUID().toString()

                val editor = BelteTraSupport.getSharedStorage(
                    application,
                    "CryptoKeysPreferences",
                    false
                ).edit()

                // The raw key-plus-IV buffer is stored under "AES" plus a fresh UUID in the named
                // shared storage, so later code can look it up by that ID.
                editor.putEncrypted("AES$keyId", aesKeyIv)
                editor.apply()

                // With neither a salt key nor an ivKey, the ID sent is the server RSA key ID;
                // otherwise it is the new UUID under which the key was stored.
                data.add(
                    KeyValuePair(
                        encryptionInfo.keyIdKey,
                        if (encryptionInfo.saltKey.isNullOrEmpty() && encryptionInfo.ivKey.isNullOrEmpty())
                            (secureApplication as CoreUiApplication).createRemotingAuth().serverRsaKeyId
                        else
                            keyId
                    )
                )

                data.add(
                    KeyValuePair(
                        encryptionInfo.keyDataKey,
                        Base64.encodeToString(encryptedSymKey, Base64.NO_WRAP)
                    )
                )


            }

            // Clears the local buffer once it has been stored and encrypted, so later code cannot
            // read the key bytes from it.
            aesKeyIv.fill(0)


        }

        /**
         * Builds the request lists for an ActionRequest: tempRequestData gets screen context when
         * the action is enabled, and methodData gets that context plus parameters and presets,
         * encrypted when asked; for any other action both lists stay empty.
         */
        fun collectRequestData(
            tempRequestData: KeyValueList,
            methodData: KeyValueList,
            activity: AppCompatActivity,
            action: ActionAbstract
        ) {
            if (action is ActionRequest) {
                val presetData = KeyValueList()
                val arguments: List<KeyValuePair>
                val items: List<KeyValuePair>
                val elements: List<KeyValuePair>

                // Screen context and preset values are read only from a ScreenManagerActivity; any
                // other activity gives empty lists and no presets.
                if (activity is ScreenManagerActivity) {
                    val screen = activity.findTopScreen()
                    arguments = screen?.screenData?.elements.orEmpty()
                    items = screen?.screenData?.items.orEmpty() as List<KeyValuePair>
                    elements = screen?.getScreenElements().orEmpty()

                    action.names?.forEach { key ->
                        presetData.putKeyValue(key, (activity.adaptiveProvider as ComponentProvider).application.getPresetValue(key, action.parameters))
                    }
                } else {
                     arguments = emptyList()
                     items = emptyList()
                     elements = emptyList()
                }

                val tempMethodData = ArrayList<KeyValuePair>()
                // A disabled request sends no screen context or presets, only its parameters when
                // present.
                if (action.enabled) {
                    tempRequestData.addAll(arguments)
                    tempRequestData.addAll(items)
                    tempRequestData.addAll(elements)
                    tempMethodData.addAll(tempRequestData)
                    tempMethodData.addAll(presetData)
                }
                // Parameters are added after the screen context, so a consumer that keeps the last
                // value for a key sees the parameter.
                action.parameters?.let {
                    tempMethodData.addAll(it)
                    tempMethodData.addAll(presetData)
                }

                // As in handleAction, encryptData returns Unit, so the fallback copy into
                // methodData runs only when the action has no encryption info.
                action.encryption?.let { encryptData(methodData, tempMethodData, it, activity) }
                    ?: methodData.addAll(tempMethodData)
            }
        }
    }
}
