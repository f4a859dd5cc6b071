package app.splashscreen

import android.view.View
import android.view.ViewTreeObserver

/**
 * Holds back the draw of the content until the splash screen's condition answers ready, then
 * removes itself. Mode 1 is the API 31
 * splash screen, which also forgets this listener.
 */
class SplashPreDrawListener(
    private val splashScreen: SplashScreenBase,
    private val content: View,
    private val mode: Int
) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        if (!splashScreen.keepOnScreenCondition.isReady()) return false
        content.viewTreeObserver.removeOnPreDrawListener(this)
        if (mode == 1) (splashScreen as SplashScreenApi31).preDrawListener = null
        return true
    }
}
