/*
 * Turns a screen model into the fragment that displays it, by matching the model's type name
 * string, casting the model to the matching class and giving a new fragment both the model and the
 * screen data. Seven type names are handled; any other name throws IllegalStateException. The
 * object also exposes a small cache map and a value read from ScreenRegistry.screens, and
 * unregisterTag removes a tag from ScreenRegistry.screens. ListViewModel calls unregisterTag on
 * each SCREEN_SHOWN event to decide whether to reset its selection.
 */
package app.binding.card

import android.content.Context
import android.util.ArrayMap
import app.adaptive.AdaptiveScreenFactory
import app.adaptive.ScreenRegistry
import hr.telleza.android.ae.core.screens.AEScreenData
import hr.telleza.android.core.ui.adaptive.screens.AEScreenBarcodeScannerFragment
import hr.telleza.android.core.ui.adaptive.screens.AEScreenBaseFragment
import hr.telleza.android.core.ui.adaptive.screens.AEScreenBottomNavigationFragment
import hr.telleza.android.core.ui.adaptive.screens.AEScreenDefaultFragment
import hr.telleza.android.core.ui.adaptive.screens.AEScreenParallaxFragment
import hr.telleza.services.ae.core.android.model.AEScreenAbstract
import hr.telleza.services.ae.core.ui.android.model.AEScreenBarcodeScanner
import hr.telleza.services.ae.core.ui.android.model.AEScreenBase
import hr.telleza.services.ae.core.ui.android.model.AEScreenBottomNavigation
import hr.telleza.services.ae.core.ui.android.model.AEScreenModal
import hr.telleza.services.ae.core.ui.android.model.AEScreenModalPullUp
import hr.telleza.services.ae.core.ui.android.model.AEScreenPanel
import hr.telleza.services.ae.core.ui.android.model.AEScreenParallax

object ScreenFactory : AdaptiveScreenFactory {
    /**
     * The 5 is only the initial capacity of the ArrayMap; the map grows past it as entries are
     * added.
     */
    @JvmField
    val screenCache = ArrayMap<String, Any>(5)

    // The tags of screens the server marked for reload (response header refreshTags), the set
    // unregisterTag consumes.
    @JvmField
    val refreshTags = ScreenRegistry.screens

    // Picks the fragment by the screen model's type name.
    override fun createScreen(
        screen: AEScreenAbstract,
        screenData: AEScreenData,
        context: Context
    ): AEScreenBaseFragment<*, *> {

        // The type name must match one of these strings exactly. The cast inside each branch
        // throws ClassCastException if the name and the model's real class disagree.
        return when (screen.typeName) {
            "AEScreenBase" -> {
                (screen as AEScreenBase).let {
                    // Each call builds a new fragment, so two calls with the same model return two
                    // separate fragments. The model is set before the screen data in every branch.
                    AEScreenDefaultFragment().also { f ->
                        f.screen = it
                        f.screenData = screenData
                    }
                }
            }
            "AEScreenBarcodeScanner" -> {
                (screen as AEScreenBarcodeScanner).let {
                    AEScreenBarcodeScannerFragment().also { f ->
                        f.screen = it
                        f.screenData = screenData
                    }
                }
            }
            "AEScreenBottomNavigation" -> {
                (screen as AEScreenBottomNavigation).let {
                    AEScreenBottomNavigationFragment().also { f ->
                        f.screen = it
                        f.screenData = screenData
                    }
                }
            }
            "AEScreenPanel" -> {
                (screen as AEScreenPanel).let {
                    PanelFragment().also { f ->
                        f.screen = it
                        f.screenData = screenData
                    }
                }
            }
            "AEScreenModal" -> {
                (screen as AEScreenModal).let {
                    ModalScreenFragment().also { f ->
                        f.screen = it
                        f.screenData = screenData
                    }
                }
            }
            "AEScreenModalPullUp" -> {
                (screen as AEScreenModalPullUp).let {
                    ModalPullUpFragment().also { f ->
                        f.screen = it
                        f.screenData = screenData
                    }
                }
            }
            "AEScreenParallax" -> {
                (screen as AEScreenParallax).let {
                    AEScreenParallaxFragment().also { f ->
                        f.screen = it
                        f.screenData = screenData
                    }
                }
            }
            else -> throw IllegalStateException("Screen type not supported")
        }
    }
    /**
     * Returns true only if the tag was present and is now removed, so a second call with the same
     * tag returns false until the tag is added again.
     */
    override fun unregisterTag(tag: String): Boolean = ScreenRegistry.screens.remove(tag)
}
