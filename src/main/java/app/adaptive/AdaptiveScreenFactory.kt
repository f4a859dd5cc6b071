package app.adaptive

import android.content.Context
import hr.telleza.android.ae.core.screens.AEScreenData
import hr.telleza.android.core.ui.adaptive.screens.AEScreenBaseFragment
import hr.telleza.services.ae.core.android.model.AEScreenAbstract

/**
 * Makes the fragment of a screen model; unregisterTag tells whether the tag was registered.
 */
interface AdaptiveScreenFactory {
    fun createScreen(screen: AEScreenAbstract, screenData: AEScreenData, context: Context): AEScreenBaseFragment<*, *>

    fun unregisterTag(tag: String): Boolean
}
