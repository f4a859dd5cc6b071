/*
 * Hosts adaptive screens as fragments inside one activity and keeps fragmentTagsMap, a list of
 * key/value pairs where each value is a fragment tag and either side can name a screen. onCreate
 * reads the screen manager and calling action from extras, restores the map and shows the first
 * screen on a fresh start. openScreen first trims the back stack by the navigation's screen names,
 * then opens a new activity or adds a fragment through the subclass's addScreenFragment. Resume
 * and every back stack change redraw the topmost AEScreenFragment. Activity and permission results
 * are passed on to optional listeners. fragmentTagsMap is lateinit, so the pop methods need
 * onCreate to have run first.
 */
package app.adaptive

import handlers.ActionHandler
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.binding.card.ScreenFactory
import dem2.droid.rs.erste.R
import provider.AdaptiveElementsProvider
import app.fragment.args.ExtraProperty
import app.evneren.EvneRenActivity
import hr.telleza.android.ae.core.screens.AEScreenData
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.core.ui.adaptive.screens.AECoreUIScreenManagerActivity
import hr.telleza.android.core.ui.adaptive.screens.AEScreenBaseFragment
import hr.telleza.services.ae.core.android.model.AEScreenManager
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionNavigate
import hr.telleza.services.ae.core.android.model.BackStackNavigate
import hr.telleza.services.ae.core.android.model.KeyValuePair
import logging.Logger
import org.koin.android.ext.android.inject
import app.di.ComponentProvider

abstract class ScreenManagerActivity : EvneRenActivity(), FragmentManager.OnBackStackChangedListener, ActionHandler {

    private val screenManagerDelegate = ExtraProperty<AEScreenManager>(0)
    private val callingActionDelegate = ExtraProperty<ActionNavigate?>(2)

    private val screenManager: AEScreenManager by screenManagerDelegate
    private val callingAction: ActionNavigate? by callingActionDelegate

    val adaptiveProvider: AdaptiveElementsProvider by inject()

    var onActivityResultListener: ((requestCode: Int, resultCode: Int, data: Intent?) -> Unit)? = null
    var onRequestPermissionsResultListener: ((requestCode: Int, permissions: Array<out String>, grantResults: IntArray) -> Unit)? = null
    lateinit var fragmentTagsMap: ArrayList<KeyValuePair>

    var pendingRequest = 0

    abstract fun addScreenFragment(screen: AEScreenBaseFragment<*, *>, tag: String)

    abstract override fun handleAction(action: ActionAbstract)

    /**
     * Null navigation does nothing. Example: names ["a","b"] with map [(a,"fa"),(b,"fb")] and only
     * "fb" in the manager gives key "b", so the pop goes to "fb". It is removed as well when
     * clearStack picks flag 1 (POP_BACK_STACK_INCLUSIVE). If no listed screen is present, nothing
     * is popped.
     */
    fun popBackStackByTags(navigate: BackStackNavigate?, isImmediate: Boolean) {
        navigate ?: return

        val screenNames = navigate.screenNames
        if (screenNames != null) {
            // Pop to the first listed screen that is still present in the fragment manager
            val tag = screenNames.firstOrNull {
                val fragmentTag = fragmentTagsMap.firstOrNull { f -> f.key == it || f.value == it }?.value
                supportFragmentManager.findFragmentByTag(fragmentTag) != null
            }?.let { name -> fragmentTagsMap.firstOrNull { f -> f.key == name || f.value == name }?.key } ?: return
            popToFragmentTag(tag, if (navigate.clearStack) 1 else 0, isImmediate)
        } else {
            // With no names, a null tag and the inclusive flag clear the whole back stack.
            popToFragmentTag(null, 1, isImmediate)
        }
    }

    /**
     * The tag is a map key, and its value is the back stack name. An unknown key returns without
     * popping, and a null tag leaves the name null.
     */
    fun popToFragmentTag(tag: String?, flags: Int, isImmediate: Boolean) {
        val fragmentTagName = if (tag != null) {
            (fragmentTagsMap.firstOrNull { it.key == tag } ?: return).value
        } else {
            null
        }

        if (isImmediate) {
            supportFragmentManager.popBackStackImmediate(fragmentTagName, flags)
        } else {
            supportFragmentManager.popBackStack(fragmentTagName, flags)
        }
    }

    /**
     * With one back stack entry or none, the activity finishes instead of popping.
     */
    fun popScreen(isImmediate: Boolean) {
        if (supportFragmentManager.backStackEntryCount <= 1) {
            finish()
            return
        }

        if (isImmediate) {
            supportFragmentManager.popBackStackImmediate()
            return
        }

        supportFragmentManager.popBackStack()
    }

    fun openScreen(
        screenManager: AEScreenManager,
        elements: List<*>?,
        callingAction: ActionNavigate?
    ) {
        // The pop is queued before the keepStack check, so the stack is trimmed even when the
        // screen opens in a new activity.
        popBackStackByTags(screenManager.navigation, false)
        if (screenManager.keepStack) {
            val activity = this as AECoreUIScreenManagerActivity
            activity.startActivity(AECoreUIScreenManagerActivity.newIntent(this, screenManager, callingAction))
            return
        }
        showScreen(screenManager, elements, callingAction)
    }

    /**
     * Walks from the last fragment to the first and skips any fragment that is not a screen, so
     * the most recently added screen wins. Returns null when there is none.
     */
    fun findTopScreen(): AEScreenFragment<*, *>? {
        val fragments = supportFragmentManager.fragments
        for (i in fragments.indices.reversed()) {
            val lifecycleOwner = fragments[i]
            if (lifecycleOwner is AEScreenFragment<*, *>) return lifecycleOwner
        }
        return null
    }

    fun showScreen(
        screenManager: AEScreenManager,
        elements: List<*>?,
        callingAction: ActionNavigate?
    ) {
        // Only the first screen is shown. A missing or empty list shows nothing.
        val aeScreen = screenManager.screens?.getOrNull(0) ?: return

        val screenData = AEScreenData(screenManager, 0, callingAction)

        // Given elements replace the screen data's elements. With null, AEScreenData keeps its own
        // value.
        if (elements != null) {
            @Suppress("UNCHECKED_CAST")
            screenData.elements = elements as List<KeyValuePair>
        }

        // The injected provider is expected to be the default implementation
        adaptiveProvider as ComponentProvider
        val screenFragment = ScreenFactory.createScreen(aeScreen, screenData, this)

        Logger.log("Opening screen of type ${aeScreen.typeName} with tag ${aeScreen.tag}")

        addScreenFragment(screenFragment, aeScreen.tag)
    }

    /**
     * The top screen is redrawn on every resume, also after another activity returns.
     */
    final override fun onResume() {
        super.onResume()
        findTopScreen()?.showScreen()
    }

    // The screen that a pop brings back to the top is shown again, as on resume.
    override fun onBackStackChanged() {
        findTopScreen()?.showScreen()
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs after super; with no listener set, only super handles the result.
        onActivityResultListener?.invoke(requestCode, resultCode, data)
    }

    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResultListener?.invoke(requestCode, permissions, grantResults)
    }

    final override fun onBackPressed() {
        // Same rule as popScreen: the last entry finishes the activity and is not popped into an
        // empty container.
        if (supportFragmentManager.backStackEntryCount <= 1) {
            finish()
            return
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_adaptive_screen_manager)

        // Restored before the listener is added or a screen is shown. With no saved state it
        // starts as an empty list.
        fragmentTagsMap = savedInstanceState?.getParcelableArrayList("fragmentTagsMap")
            ?: arrayListOf()

        supportFragmentManager.addOnBackStackChangedListener(this)

        // After recreation the fragment manager brings back its own fragments, so showing the
        // screen again would add a duplicate.
        if (savedInstanceState == null) {
            showScreen(screenManager, null, callingAction)
        }
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saved under the same key that onCreate reads back.
        outState.putParcelableArrayList("fragmentTagsMap", fragmentTagsMap)
    }
}
