/*
 * Turns adaptive-UI actions into Android behaviour: sharing, dialogs, activity launches, clipboard
 * copies, analytics, token MAC/MDS calculations, stored preferences and logout. Two entry points
 * override ActionExecutor. handleAction covers actions that need only an AppCompatActivity, and
 * handleAdaptiveAction covers those that need a ScreenManagerActivity and its top screen. Each
 * branches on the action's typeName string and passes unmatched types to the superclass. Signed
 * PIN actions go to signExecutor once their request data has been collected. Launches that wait
 * for a result set the activity's single onActivityResultListener, and pendingActions holds the
 * actions queued behind a logout until the ActionLogout branch passes them to navigateToLogin.
 */
package hr.telleza.android.core.ui.adaptive.actions

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import androidx.core.os.bundleOf

import dem2.droid.rs.erste.R

import action.SignExecutorAction
import app.adaptive.ScreenManagerActivity
import hr.telleza.android.core.ui.CoreUiApplication
import clipboard.ClipboardUtils
import elements.InteractiveCallback
import handlers.ActionHandler
import handlers.ListActionHandler
import app.image.ImageFactoryHolder
import inputs.FocusableInput
import app.actions.ui.ActionMenuDialog
import provider.AdaptiveElementsProvider
import androidx.lifecycle.lifecycleScope
import pin.Pin
import app.analytics.EventTracker

import hr.telleza.android.ae.core.actions.ActionExecutor
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.core.ui.adaptive.actions.executors.SetupBiometricsExecutor
import hr.telleza.android.core.ui.adaptive.actions.executors.ContactsExecutor
import hr.telleza.android.core.ui.adaptive.helper.ActionPermissionHelper
import hr.telleza.android.core.ui.base.BaseScreenBottomNavigationFragment
import hr.telleza.android.core.ui.changepin.ChangePinActivity
import hr.telleza.android.core.ui.common.dialogs.ViewPINDialog
import hr.telleza.android.core.ui.contacts.ActionContactSelectorDialogFragment
import hr.telleza.android.core.ui.extended.ActionListSelectorDialogEx
import hr.telleza.android.core.ui.extensions.hideKeyboard
import hr.telleza.android.core.ui.extensions.showKeyboard
import hr.telleza.android.core.ui.lbs.LBSActivity
import hr.telleza.android.core.ui.pdf.PDFViewerActivity
import hr.telleza.android.core.ui.settings.ImageSelectAndCropActivity
import hr.telleza.android.core.ui.staticscreens.resetrecovery.ResetRecoveryActivity
import hr.telleza.android.core.ui.utils.DialogUtils
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionBack
import hr.telleza.services.ae.core.android.model.ActionCopyText
import hr.telleza.services.ae.core.android.model.ActionCopyValue
import hr.telleza.services.ae.core.android.model.ActionInitiateEmail
import hr.telleza.services.ae.core.android.model.ActionMultiActions
import hr.telleza.services.ae.core.android.model.ActionPersist
import hr.telleza.services.ae.core.android.model.ActionRequest
import hr.telleza.services.ae.core.android.model.ActionReturnData
import hr.telleza.services.ae.core.android.model.ActionScreenAction
import hr.telleza.services.ae.core.android.model.ActionShare
import hr.telleza.services.ae.core.android.model.ActionWithSideActions
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.model.ActionChangeImage
import hr.telleza.services.ae.core.ui.android.model.ActionContactSelector
import hr.telleza.services.ae.core.ui.android.model.ActionContactSelectorDialog
import hr.telleza.services.ae.core.ui.android.model.ActionDialogWrapper
import hr.telleza.services.ae.core.ui.android.model.ActionFocus
import hr.telleza.services.ae.core.ui.android.model.ActionHandleImage
import hr.telleza.services.ae.core.ui.android.model.ActionImportImage
import hr.telleza.services.ae.core.ui.android.model.ActionInitiateChangePin
import hr.telleza.services.ae.core.ui.android.model.ActionLocationSelector
import hr.telleza.services.ae.core.ui.android.model.ActionLogout
import hr.telleza.services.ae.core.ui.android.model.ActionMenu
import hr.telleza.services.ae.core.ui.android.model.ActionMultiselectDialog
import hr.telleza.services.ae.core.ui.android.model.ActionNavigateSignedPIN
import hr.telleza.services.ae.core.ui.android.model.ActionPermission
import hr.telleza.services.ae.core.ui.android.model.ActionProxySignedPIN
import hr.telleza.services.ae.core.ui.android.model.ActionResetRecovery
import hr.telleza.services.ae.core.ui.android.model.ActionSetupBiometrics
import hr.telleza.services.ae.core.ui.android.model.ActionSnackbar
import hr.telleza.services.ae.core.ui.android.model.ActionSMSReceiverStart
import hr.telleza.services.ae.core.ui.android.model.ActionTokenFunction
import hr.telleza.services.ae.core.ui.android.model.ActionTokenFunctionMAC
import hr.telleza.services.ae.core.ui.android.model.ActionTokenFunctionMDS
import hr.telleza.services.ae.core.ui.android.model.ActionTrack
import hr.telleza.services.ae.core.ui.android.model.ActionViewCardPIN
import hr.telleza.services.ae.core.ui.android.model.ActionViewDocument
import hr.telleza.services.ae.core.ui.android.model.ActionWebViewBack
import hr.telleza.services.ae.core.ui.android.model.EventTrackData
import hr.telleza.services.ae.core.ui.android.model.ScreenTrackData

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import app.errors.Result
import app.errors.Success
import hr.telleza.android.ae.core.elementsvm.groups.AEGroupAbstractView
import hr.telleza.android.core.ui.adaptive.elements.AESMSReceiverView

/**
 * Adds UI-level action handling on top of ActionExecutor. Signed PIN actions are delegated to
 * signExecutor.
 */
abstract class AECoreUIActionExecutor(
    val signExecutor: SignExecutor,
    adaptiveProvider: AdaptiveElementsProvider
) : ActionExecutor(adaptiveProvider) {

    // Actions that follow a logout; handed over to the logout flow
    var pendingActions: List<ActionAbstract>? = null

    /**
     * Final, so subclasses cannot replace this dispatch; they extend behaviour through
     * handleAdaptiveAction or the superclass, which receives every typeName not matched here.
     */
    final override fun handleAction(
        activity: AppCompatActivity,
        handler: ActionHandler,
        action: ActionAbstract
    ) {

        // Dispatch is on the typeName string, not on the Kotlin class. Each branch then casts, so
        // an action whose typeName does not fit its class fails with ClassCastException.
        when (action.typeName) {

            "ActionShare" -> {
                // The bare cast smart-casts action to ActionShare for the rest of this branch.
                action as ActionShare

                val shareHandler = ShareCompat.IntentBuilder(activity)
                val file = action.file

                // shareAction runs in the activity's lifecycleScope, which is cancelled when the
                // activity is destroyed; handleAction returns without waiting for it.
                activity.lifecycleScope.launch {
                    shareAction(file, activity, shareHandler, action)
                }
            }

            "ActionMenu" -> {
                action as ActionMenu
                val dialog = ActionMenuDialog()
                // Each dialog reads its action from the argument named after its property.
                dialog.arguments = bundleOf("actionMenu" to action)
                // In a ScreenManagerActivity the top screen receives the menu's selections when it
                // is an ActionHandler. With no top screen, a top screen that is not an
                // ActionHandler, or another kind of activity, the caller's handler is used.
                dialog.handler = if (activity is ScreenManagerActivity) {
                    activity.findTopScreen() as? ActionHandler ?: handler
                } else {
                    handler
                }
                dialog.show(activity.supportFragmentManager, dialog.tag)
            }

            "ActionViewDocument" -> {

                action as ActionViewDocument

                // The viewer reads its extras under the names of its properties (ExtraProperty).
                activity.startActivity(Intent(activity, PDFViewerActivity::class.java).putExtra("action", action))
            }

            "ActionViewCardPIN" -> {
                action as ActionViewCardPIN
                val pinDialog = ViewPINDialog()
                // The dialog reads its action from the argument named after its property.
                pinDialog.arguments = bundleOf("data" to action)
                pinDialog.showDialog(activity.supportFragmentManager)
            }

            // The review variant is signed like its base.
            "ActionProxySignedPIN", "ActionProxySignedPINWithReview" -> {
                // Both type names are cast to ActionProxySignedPIN, so the review variant must be
                // that class or a subclass of it.
                action as ActionProxySignedPIN

                val imageList = KeyValueList()
                val overridesList = KeyValueList()
                // collectRequestData fills the two empty lists from the activity and the action.
                // They then go to executeSigned together with the action's PIN dialog data.
                ActionExecutor.collectRequestData(imageList, overridesList, activity, action)
                signExecutor.executeSigned(
                    activity,
                    action,
                    action.dialogDataPIN,
                    imageList,
                    overridesList
                )
            }

            "ActionNavigateSignedPIN" -> {
                action as ActionNavigateSignedPIN

                val imageList = KeyValueList()
                val overridesList = KeyValueList()
                // Same signing path as the proxy branch: fresh lists are filled by
                // collectRequestData and passed to executeSigned with dialogDataPIN.
                ActionExecutor.collectRequestData(imageList, overridesList, activity, action)
                signExecutor.executeSigned(
                    activity,
                    action,
                    action.dialogDataPIN,
                    imageList,
                    overridesList
                )
            }

            "ActionInitiateEmail" -> {
                action as ActionInitiateEmail

                // ACTION_SENDTO with a bare mailto: URI targets email apps only. EXTRA_EMAIL takes
                // an array, so the single address is wrapped in a one-element array.
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:")
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(action.email))
                intent.putExtra(Intent.EXTRA_SUBJECT, action.subject)
                intent.putExtra(Intent.EXTRA_TEXT, action.body)

                // Any Throwable from startActivity, for example ActivityNotFoundException when no
                // app accepts the intent, shows the no-mail-client alert instead of crashing.
                try {
                    activity.startActivity(intent)
                } catch (e: Throwable) {
                    DialogUtils.showAlertDialog(
                        activity = activity,
                        title = activity.getString(R.string.common__title_no_mail_client),
                        message = activity.getString(R.string.common__lbl_no_mail_client_msg),
                        primaryButtonText = activity.getString(R.string.common__btn_close),
                        secondaryButtonText = null
                    )
                }
            }

            "ActionDialogWrapper" -> {
                // image3 is passed to the dialog as its image. Confirm always forwards
                // confirmAction to handler.
                val wrapper = action as ActionDialogWrapper
                val icon = wrapper.image3

                // The negative button and its callback have an effect only when dismissAction is
                // present.
                DialogUtils.showAlertDialogWithImage(
                    activity = activity,
                    title = wrapper.title,
                    message = wrapper.message,
                    primaryButtonText = wrapper.confirmAction.label,
                    secondaryButtonText = wrapper.dismissAction?.label,
                    imageInfo = icon,
                    primaryButtonAction = { handler.handleAction(wrapper.confirmAction) },
                    secondaryButtonAction = { wrapper.dismissAction?.let { handler.handleAction(it) } }
                )
            }

            else -> {
                // Every typeName not listed above falls through to ActionExecutor.
                super.handleAction(activity, handler, action)
            }

        }
    }

    /**
     * Handles the actions that need the screen stack. It is open, so subclasses may override it.
     * Every ActionRequest first hides the keyboard, whatever its typeName.
     */
    override fun handleAdaptiveAction(activity: ScreenManagerActivity, handler: ActionHandler, action: ActionAbstract) {

        if (action is ActionRequest) {
            // runOnUiThread hides the keyboard at once when already on the UI thread and posts the
            // hide otherwise.
            activity.runOnUiThread { activity.hideKeyboard() }
        }

        when (action.typeName) {
            "ActionResetRecovery" -> {
                action as ActionResetRecovery
                // 3513 is shared by several flows. The result is routed through
                // onActivityResultListener, which each launch overwrites, so only the most recently
                // set callback runs.
                activity.startActivityForResult(Intent(activity, ResetRecoveryActivity::class.java).putExtra("data", action), 3513)

                // On RESULT_OK the screen is closed by navigating back; any other result leaves it
                // open. The callback then shows the outcome and runs any returned action.
                activity.onActivityResultListener = { requestCode, resultCode, data ->
                    if (resultCode == Activity.RESULT_OK) activity.popScreen(true)
                    ResetRecoveryResultCallback(activity)(requestCode, resultCode, data)
                }
            }

            "ActionWebViewBack" -> {
                action as ActionWebViewBack
                // The web-view back action is rebuilt as an ActionBack from its label, image,
                // tooltip, navigation and fallbackAction. It is then sent through the superclass,
                // so it navigates exactly as an ActionBack would.
                val handlerBack = ActionBack(
                    action.label,
                    action.image,
                    action.tooltip,
                    action.navigation,
                    action.fallbackAction
                )
                super.handleAdaptiveAction(activity, handler, handlerBack)
            }

            "ActionSetupBiometrics" -> {
                action as ActionSetupBiometrics

                // The top screen handles the setup's follow-up actions when it is an
                // ActionHandler; otherwise the caller's handler is used.
                val ah = (activity.findTopScreen() as? ActionHandler) ?: handler
                SetupBiometricsExecutor(activity, ah, action).execute()
            }

            "ActionChangeImage" -> {
                action as ActionChangeImage
                // The action is cast again to ActionHandleImage for createIntent, so
                // ActionChangeImage must implement or extend that type.
                activity.startActivityForResult(
                    ImageSelectAndCropActivity.createIntent(activity, action as ActionHandleImage),
                    3513
                )
                // Assigning the listener replaces any callback left by an earlier launch. The
                // result is therefore handled by ChangeImageResultCallback only until the next
                // launch.
                activity.onActivityResultListener = ChangeImageResultCallback(activity, action)
            }

            "ActionImportImage" -> {
                action as ActionImportImage
                // Same launch as ActionChangeImage. Only the result callback differs:
                // ImportPhotoResultCallback receives the result instead.
                activity.startActivityForResult(
                    ImageSelectAndCropActivity.createIntent(activity, action as ActionHandleImage),
                    3513
                )
                activity.onActivityResultListener = ImportPhotoResultCallback(activity, action)
            }

            "ActionCopyValue" -> {
                action as ActionCopyValue
                // The copy is skipped silently if there is no current screen, the key is not
                // found, the element holds no value, or its value is null.
                activity.findTopScreen()?.findPresenter(action.key)?.let { node ->
                    if (node is InteractiveCallback) {
                        // Only elements that are InteractiveCallback expose a value.
                        // successMessage goes to ClipboardUtils.copy together with the copied
                        // text.
                        node.value?.let {
                            ClipboardUtils.copy(activity, it, action.successMessage)
                        }
                    }
                }
            }

            "ActionTrack" -> {
                action as ActionTrack
                // The application instance supplies the shared eventTracker used for both kinds of
                // tracking data.
                val disp = CoreUiApplication.getInstance(activity)
                // Entries are tracked in list order. Entries that are neither EventTrackData nor
                // ScreenTrackData are ignored. Events are sent with 0 as the last argument, and
                // screen paths with null as the second argument.
                action.data.onEach {
                    when (it) {
                        is EventTrackData ->
                            EventTracker.trackEvent(disp.eventTracker, it.action, it.label, 0)
                        is ScreenTrackData ->
                            disp.eventTracker.trackPath(it.path, null)
                    }
                }
            }

            "ActionInitiateChangePin" -> {
                action as ActionInitiateChangePin
                // Same pattern as reset recovery: on RESULT_OK the screen is popped before
                // PinChangeResultCallback runs, and the assignment replaces any earlier listener.
                activity.startActivityForResult(Intent(activity, ChangePinActivity::class.java).putExtra("data", action), 3513)
                activity.onActivityResultListener = { requestCode, resultCode, data ->
                    if (resultCode == Activity.RESULT_OK) activity.popScreen(true)
                    PinChangeResultCallback(activity)(requestCode, resultCode, data)
                }
            }

            "ActionNavigateSignedPIN" -> {
                // Reached only through handleAdaptiveAction. It signs the action the same way as
                // the identical branch in handleAction.
                action as ActionNavigateSignedPIN

                val imageList = KeyValueList()
                val overridesList = KeyValueList()
                ActionExecutor.collectRequestData(imageList, overridesList, activity, action)
                signExecutor.executeSigned(
                    activity,
                    action,
                    action.dialogDataPIN,
                    imageList,
                    overridesList
                )
            }

            "ActionFocus" -> {
                action as ActionFocus
                // Nothing happens without a top screen, an element under action.key, or an element
                // that is a FocusableInput. The keyboard is shown only after the input has taken
                // focus.
                activity.findTopScreen()?.findPresenter(action.key)?.let { node ->
                    if (node is FocusableInput) {
                        node.focus()
                        activity.showKeyboard()
                    }
                }
            }

            "ActionCopyText" -> {
                action as ActionCopyText
                // The text is copied as given, and label2 is passed to ClipboardUtils.copy
                // together with it.
                ClipboardUtils.copy(activity, action.data, action.label2)
            }

            "ActionSnackbar" -> {
                action as ActionSnackbar

                // The image factory is built from action.image, and loadImage on the resulting
                // request later calls SnackbarActionHandler.
                val imageRequest = ImageFactoryHolder.instance().createFactory(activity, action.image)
                // This branch requires the concrete executor to be a SignExecutorAction; any other
                // subclass fails with ClassCastException.
                val executor = this as SignExecutorAction

                // The snackbar is shown only after the image has loaded.
                imageRequest.loadImage(null, SnackbarActionHandler(activity, action, executor, handler))
            }

            "ActionPermission" -> {
                // The permission check and whatever follows it are left to ActionPermissionHelper.
                ActionPermissionHelper.checkPermission(activity, action as ActionPermission)
            }

            "ActionMultiActions" -> {
                action as ActionMultiActions
                // Only the first ActionLogout splits the list. For [A, B, Logout, C, D], A and B
                // run now, pendingActions becomes [C, D], and the logout is then handed to
                // handler. With the logout last, pendingActions is an empty list rather than null.
                val logoutIndex = action.actions.indexOfFirst { it is ActionLogout }
                if (logoutIndex != -1) {
                    action.actions.take(logoutIndex).onEach { handler.handleAction(it) }
                    pendingActions = action.actions.drop(logoutIndex + 1).toMutableList()
                    handler.handleAction(action.actions[logoutIndex] as ActionLogout)
                } else {
                    // Without a logout, every action is handed to handler in list order.
                    action.actions.onEach { handler.handleAction(it) }
                }
            }

            // Without an unlocked token, the token functions ask for the PIN first (when they
            // carry its dialog) and run again once the PIN has unlocked the token.
            "ActionTokenFunction" -> {
                // When a key session is already active, a plain ActionTokenFunction does nothing
                // here.
                if (CoreUiApplication.getInstance(activity).activeKeySession == null) unlockToken(activity, handler, action as ActionTokenFunction)
            }

            "ActionTokenFunctionMAC" -> {
                action as ActionTokenFunctionMAC
                val extra = CoreUiApplication.getInstance(activity)
                // run makes the active session the receiver, so calculateMac resolves against it.
                // The unlockToken fallback applies when activeKeySession is null.
                extra.activeKeySession?.run {
                    // macInput is wrapped by Pin.valueOf. The String is then built from the digits
                    // of the calculated MAC.
                    val input = Pin.valueOf(action.macInput)
                    val output = String(calculateMac(input, action.applicationId).digits)

                    // The result pair is placed ahead of any existing parameters. For existing
                    // [(k1, v1)] the list becomes [(resultKey, output), (k1, v1)]. This replaces
                    // resultAction.parameters in place, so each run prepends another pair.
                    action.resultAction.parameters = mutableListOf(KeyValuePair(action.resultKey, output)).apply {
                        action.resultAction.parameters?.let { addAll(it) }
                    }
                    // The result action, now carrying the MAC under resultKey, is passed to
                    // handler.
                    handler.handleAction(action.resultAction)
                } ?: unlockToken(activity, handler, action)
            }

            "ActionTokenFunctionMDS" -> {
                action as ActionTokenFunctionMDS
                val app = CoreUiApplication.getInstance(activity)
                // As in the MAC branch, a missing key session sends the action to unlockToken
                // instead.
                app.activeKeySession?.run {
                    // Inputs are wrapped one by one and passed to calculateMds in their original order.
                    val input = action.mdsInputs.map(Pin::valueOf)
                    val output = String(calculateMds(input.toTypedArray(), action.applicationId).digits)

                    // Prepends the MDS result under resultKey, in the same way and with the same
                    // repeated-run effect as the MAC branch.
                    action.resultAction.parameters = mutableListOf(KeyValuePair(action.resultKey, output)).apply {
                        action.resultAction.parameters?.let { addAll(it) }
                    }
                    handler.handleAction(action.resultAction)
                } ?: unlockToken(activity, handler, action)
            }

            "ActionSMSReceiverStart", "ActionSMSReceiverStop" -> {
                // The SMS receivers of the shown screen start or stop waiting for the bank's SMS.
                fun receivers(item: Any?): List<AESMSReceiverView> = when (item) {
                    is AESMSReceiverView -> listOf(item)
                    is AEGroupAbstractView<*, *> -> item.children.flatMap { receivers(it) }
                    else -> emptyList()
                }
                // Presenters are searched recursively through AEGroupAbstractView children, so
                // receivers nested at any depth are included. Any action in this branch that is
                // not an ActionSMSReceiverStart, such as ActionSMSReceiverStop, stops them.
                activity.findTopScreen()?.getPresenters()?.flatMap { receivers(it) }
                    ?.forEach { if (action is ActionSMSReceiverStart) it.start() else it.stop() }
            }

            "ActionDismissKeyboard" -> {
                // Hides the keyboard without looking at the screen stack.
                activity.hideKeyboard()
            }

            "ActionMultiselectDialog" -> {
                action as ActionMultiselectDialog
                // With no top screen nothing is shown. Otherwise the dialog gets the action as its
                // data argument and the top screen as its screen.
                activity.findTopScreen()?.let { fragment ->
                    val dialog = ActionMultiselectDialogFragment()
                    dialog.arguments = bundleOf("data" to action)
                    dialog.screen = fragment
                    dialog.showDialog(activity.supportFragmentManager)
                }
            }

            "ActionScreenAction" -> {
                action as ActionScreenAction
                // A bottom-navigation screen is unwrapped so the tag is compared against the tab
                // screen it shows. The action is delivered only when the tags match.
                val screen = activity.findTopScreen().let {
                    when (it) {
                        is BaseScreenBottomNavigationFragment -> it.getVisibleFragment()
                        else -> it
                    }
                }
                // When the screen is null and action.tag is also null the comparison holds, but
                // the safe call then does nothing.
                if (screen?.tag == action.tag) {
                    screen?.handleAction(action.screenAction)
                }
            }

            "ActionListSelectorDialog" -> {
                // The typeName ActionListSelectorDialog is cast to ActionListSelectorDialogEx, so
                // such actions must be that class or a subclass.
                action as ActionListSelectorDialogEx
                val fragment = ActionListSelectorDialogFragment(action)
                // Unlike the other selector dialogs, this one is shown even with no top screen;
                // its screen is then null.
                fragment.screen = activity.findTopScreen()
                fragment.show(activity.supportFragmentManager, "ActionListSelectorDialogFragment")
            }

            "ActionContactSelectorDialog" -> {
                action as ActionContactSelectorDialog
                // The contact dialog is shown only when there is a top screen, which it receives
                // as its screen.
                activity.findTopScreen()?.let {
                    val fragment = ActionContactSelectorDialogFragment()
                    fragment.arguments = bundleOf("data" to action)
                    fragment.screen = it
                    fragment.showDialog(activity.supportFragmentManager)
                }
            }

            "ActionContactSelector" -> {
                action as ActionContactSelector
                // A new ContactsExecutor is created for each action.
                ContactsExecutor().execute(activity, action)
            }

            "ActionReturnData" -> {
                action as ActionReturnData

                // Return data must be collected before popScreen, because afterwards
                // findTopScreen() is expected to be the previous screen, which receives the data.
                val fragment = activity.findTopScreen()
                // sourceId holds the screen elements of the screen being closed, read before it
                // leaves the stack.
                val sourceId = fragment?.getScreenElements()

                activity.popScreen(true)

                val target = activity.findTopScreen()
                // The receiving element is looked up by action.key on the screen that is on top
                // after the pop.
                val dataHandler = target?.findPresenter(action.key)

                if (dataHandler is ListActionHandler) {
                    // The receiver gets sourceId first, followed by any action.pairs entries.
                    // Nothing is delivered if no element matching action.key is a ListActionHandler.
                    dataHandler.onResult(KeyValueList(sourceId).apply { action.pairs?.let { addAll(it) } })
                }
            }

            "ActionLogout" -> {
                // Passes whatever the multi-action branches queued; this is null if nothing was
                // queued. pendingActions is reset once it has been handed over.
                val queued = pendingActions
                pendingActions = null
                // The application is obtained through applicationContext, and the activity is
                // passed along to navigateToLogin.
                CoreUiApplication.getInstance(activity.applicationContext).navigateToLogin(activity, null, queued)
            }

            "ActionPersist" -> {
                action as ActionPersist
                // Each pair is handled on its own, and a null pairs list persists nothing.
                action.pairs?.forEach { pair ->
                    if (pair.key == "common/jwt/hub/balance") {
                        // The watch-token sync runs in the activity's lifecycleScope, without
                        // blocking the loop; the same pair is still written to shared preferences
                        // below.
                        activity.lifecycleScope.launch {
                            syncWatchToken(activity, pair)
                        }
                    }

                    val key = pair.key
                    val value = pair.value
                    // A new editor is taken for each pair, and apply() writes it in the
                    // background. A value of "x" is stored under its key, while a null or empty
                    // value deletes the key instead.
                    val editor = CoreUiApplication.getInstance(activity).getSharedPrefs().edit()
                    if (value.isNullOrEmpty()) {
                        editor.remove(key)
                    } else {
                        editor.putString(key, value)
                    }
                    editor.apply()
                }
            }

            "ActionWithSideActions" -> {
                action as ActionWithSideActions
                // Same split as ActionMultiActions, except that mainAction joins the queue. For
                // sideActions [S1, Logout, S2] with main M, S1 runs, pendingActions becomes [S2,
                // M], and the logout is handed to handler.
                val logoutIndex = action.sideActions.indexOfFirst { it is ActionLogout }
                if (logoutIndex != -1) {
                    action.sideActions.take(logoutIndex).onEach { handler.handleAction(it) }
                    pendingActions = action.sideActions.drop(logoutIndex + 1).toMutableList().also {
                        it.add(action.mainAction)
                    }
                    handler.handleAction(action.sideActions[logoutIndex] as ActionLogout)
                } else {
                    // Without a logout, all side actions run in order before the main action.
                    action.sideActions.onEach { handler.handleAction(it) }
                    handler.handleAction(action.mainAction)
                }
            }

            "ActionLocationSelector" -> {
                action as ActionLocationSelector
                // Location results use their own request code, 3567, but they are still routed
                // through the same single onActivityResultListener.
                activity.startActivityForResult(Intent(activity, LBSActivity::class.java).putExtra("actionLocationSelector", action), 3567)
                // Assigning the location callback replaces any listener set by an earlier launch.
                activity.onActivityResultListener = LocationSelectedCallback(handler, action)
            }

            else -> {
                super.handleAdaptiveAction(activity, handler, action)
            }
        }
    }

    // The PIN typed unlocks the token; then a token function with a result runs again.
    private fun unlockToken(activity: AppCompatActivity, handler: ActionHandler, action: ActionTokenFunction) {
        // Without PIN dialog data no dialog is shown, so the action ends here.
        val pin = action.dialogDataPIN ?: return
        // The deferred result is already completed with Success(action) before the dialog appears.
        // The dialog's title and closable flag come from the action's PIN data.
        AuthenticationDialogs.showPinDialog(activity, { CompletableDeferred<Result>(Success(action)) }, pin.dialogTitle, pin.closable, false, null) {
            // Only MAC and MDS functions are handed to handler again after the PIN; a plain
            // ActionTokenFunction ends once the dialog completes.
            if (action !is ActionTokenFunctionMAC && action !is ActionTokenFunctionMDS) return@showPinDialog
            handler.handleAction(action)
        }
    }
}
