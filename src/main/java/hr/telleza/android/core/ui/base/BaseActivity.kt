/*
 * Localizes the activity's context, routes incoming actions and hands client errors to a shared
 * error handler. attachBaseContext builds a context in the application's locale, wraps it, then
 * pins the font scale at 1.0, and onCreate applies that locale again to the application's
 * resources. handleAction dispatches on the action's type name. The three navigate kinds open the
 * screen manager activity, either with a screen manager the action already carries or with one
 * loaded using buildParams. Static navigation goes to handleStaticNavigation, and any other type
 * goes to the injected executor. onResume reports a subclass's screen tag, when it gives one, to
 * the event tracker.
 */
package hr.telleza.android.core.ui.base

import hr.telleza.android.core.ui.adaptive.screens.AECoreUIScreenManagerActivity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import app.di.ComponentProvider
import provider.AdaptiveElementsProvider
import app.errors.ErrorListener
import app.evneren.EvneRenActivity
import handlers.ActionHandler
import app.hooks.AppHooks
import hr.telleza.android.ae.core.actions.ActionExecutor
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.core.ui.adaptive.actions.executors.AuthenticatedExecutor
import hr.telleza.android.core.ui.extensions.clientProvider
import hr.telleza.android.core.ui.lbs.LBSActivity
import hr.telleza.android.core.ui.mtoken.TokenActivity
import hr.telleza.android.core.ui.utils.ErrorHandler
import hr.telleza.android.evneren.FatIntent
import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientException
import hr.telleza.services.ae.core.android.ActionFactory
import hr.telleza.services.ae.core.android.model.AEScreenManager
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionNavigate
import hr.telleza.services.ae.core.android.model.ActionNavigateProtected
import hr.telleza.services.ae.core.android.model.ActionNavigatePublic
import hr.telleza.services.ae.core.android.model.ActionNavigateStatic
import hr.telleza.services.ae.core.android.model.ActionProxy
import hr.telleza.services.ae.core.android.model.ActionRequest
import java.util.Locale
import org.koin.android.ext.android.inject
import results.FragmentResultHandler
import ui.widget.BaseContextWrapper

abstract class BaseActivity : EvneRenActivity(), ActionHandler, ErrorListener {

    /**
     * Read only in buildParams, where it is cast to ComponentProvider to reach the application's
     * preset values.
     */
    private val stringResolver : AdaptiveElementsProvider by inject()
    /**
     * Receives every action whose type name matches none of the branches in handleAction.
     */
    private val actionHandler : ActionExecutor by inject()
    val errorDialogHandler : ErrorHandler by inject()
    /**
     * Resolved on first use. attachBaseContext reads the locale through
     * CoreUiApplication.getInstance instead of this property.
     */
    val app: CoreUiApplication by lazy { application as CoreUiApplication }
    val appInstance: CoreUiApplication
        get() = app

    /**
     * Final, so subclasses cannot skip the locale and font scale setup. The configured context is
     * wrapped in BaseContextWrapper before it reaches super.
     */
    final override fun attachBaseContext(newBase: Context) {
        // Apply the app locale to the base context
        val locale = CoreUiApplication.getInstance(newBase).locale
        val configuration = newBase.resources.configuration
        // From API 24 resources resolve through a locale list, so the list is replaced by one
        // holding only the app locale, and the process default list is updated too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale)
            val localeList = LocaleList(locale)
            LocaleList.setDefault(localeList)
            configuration.setLocales(localeList)
        } else {
            configuration.setLocale(locale)
        }
        val context : Context = newBase.createConfigurationContext(configuration)

        val wrappedContext : Context = BaseContextWrapper(context)
        super.attachBaseContext(wrappedContext)

        // Keep a fixed font scale regardless of the system setting
        val overrideConfiguration = Configuration(wrappedContext.resources.configuration)
        overrideConfiguration.fontScale = 1.0f
        // applyOverrideConfiguration has to run before the activity's resources are read, which is
        // why it sits here. The copy starts from the wrapped context's configuration, so the
        // locale set above is kept and only the font scale changes; a system scale of 1.3 becomes
        // 1.0.
        applyOverrideConfiguration(overrideConfiguration)

    }

    /**
     * Every client error goes to the injected ErrorHandler with this activity as host, and null is
     * passed as the third argument.
     */
    final override fun onError(exception: SMAPClientException) {

        errorDialogHandler.handleError(this, exception, null)
    }

    override fun handleAction(action: ActionAbstract) {


        // Matching is on the type name string, not the class, so each branch casts the action
        // after the match.
        when (action.typeName) {
            "ActionNavigate" -> {
                val ca = action as ActionNavigate

                // A screen manager already carried by the action is used as is; otherwise it is
                // fetched from ca.tag with the built parameters.
                when(val d = ca.screenManager){
                    null->{
                        // With no screen manager on the action, one is fetched for ca.tag with the
                        // action's parameters plus resolved preset values. AuthenticatedExecutor
                        // runs the call and starts the screen from its result.
                        val call = ActionFactory.getScreenManager(
                                clientProvider, ca.tag, buildParams(action))
                        AuthenticatedExecutor(this, call) { screenManager, _ ->
                            startActivity(AECoreUIScreenManagerActivity.newIntent(this, screenManager as AEScreenManager, null))
                        }
                    }
                    else->{
                        startActivity(AECoreUIScreenManagerActivity.newIntent(this, d, null))
                    }
                }
            }
            "ActionNavigateProtected" -> {
                val ca = action as ActionNavigateProtected

                when(val d = ca.screenManager){
                    null->{
                        val call = ActionFactory.getScreenManagerProtected(
                                clientProvider, ca.tag, buildParams(action))
                        // Protected screens start through activityLauncher, so their results come
                        // back to FragmentResultHandler. The deferred result is shown through
                        // showSafely on the activity's fragment manager.
                        AppHooks.createDeferredResult(call) { screenManager ->
                            activityLauncher.launch(AECoreUIScreenManagerActivity.newIntent(this, screenManager as AEScreenManager, null))
                        }.showSafely(supportFragmentManager)
                    }
                    else -> {
                        activityLauncher.launch(AECoreUIScreenManagerActivity.newIntent(this, d, null))
                    }
                }
            }
            "ActionNavigatePublic" -> {
                val ca = action as ActionNavigatePublic

                when(val d = ca.screenManager){
                    null->{
                        val call = ActionFactory.getScreenManagerPublic(
                                clientProvider, ca.tag, buildParams(action))
                        // Public screens load the same way but start with startActivity, so no
                        // result returns here.
                        AppHooks.createDeferredResult(call) { screenManager ->
                            startActivity(AECoreUIScreenManagerActivity.newIntent(this, screenManager as AEScreenManager, null))
                        }.showSafely(supportFragmentManager)
                    }
                    else -> {
                        startActivity(AECoreUIScreenManagerActivity.newIntent(this, d, null))
                    }

                }

            }
            "ActionNavigateStatic" -> handleStaticNavigation(action as ActionNavigateStatic)
            "ActionProxy" -> {
                val ca = action as ActionProxy
            }
            else -> actionHandler.handleAction(this,this, action)
        }
    }


    /**
     * Registered in a property initializer, during construction and before the activity starts, as
     * registerForActivityResult requires.
     */
    val activityLauncher  = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FragmentResultHandler(this));


    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)

        val locale = app.locale
        // The JVM default locale and the application's resources are both updated, not only this
        // activity's, so code that reads app.resources gets the same language.
        Locale.setDefault(locale)

        val resources: Resources = app.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)

        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)

    }

    override fun onResume() {
        super.onResume()
        // A null tag from getScreenTag skips tracking; a non-null one is reported on every resume.
        getScreenTag()?.let { app.eventTracker.trackPath(it, null) }

    }


    // The up button is handled as a back press, which subclasses can take over.
    override fun onSupportNavigateUp(): Boolean = consumeBackPress()

    /**
     * Reports the press as consumed. Overrides can return false so that up navigation is reported
     * as unhandled.
     */
    open fun consumeBackPress(): Boolean {
        onBackPressed()
        return true
    }

    open fun getScreenTag(): String?{

        return null
    }

    /**
     * Copies the request's parameters first, then adds one entry per name in r.names, whose value
     * the application resolves from that name and the same parameters. For parameters [a=1] and
     * names [b], the list holds a=1 followed by b with its preset value. Null parameters or names
     * are skipped, so a request with neither gives an empty list.
     */
    fun buildParams(r: ActionRequest):KeyValueList{

        return KeyValueList().apply {

            r.parameters?.let {
                addAll(it)
            }
            r.names?.forEach { putKeyValue(it,(stringResolver as ComponentProvider).application.getPresetValue(it,r.parameters)) }
        }
    }

    /**
     * Only the tags static/lbs and static/token open a screen; any other tag does nothing. For LBS
     * the action's parameters travel under the EXTRA_DATA key.
     */
    fun handleStaticNavigation(action: ActionNavigateStatic){

        when(action.tag){

            "static/lbs"->{
                val intent = FatIntent(this, LBSActivity::class.java)
                bundleOf("EXTRA_DATA" to action.parameters).apply {
                    intent.putExtras(this)
                }
                startActivity(intent)
            }
            "static/token"->{
                startActivity(FatIntent(this,TokenActivity::class.java))

            }
        }
    }

}
