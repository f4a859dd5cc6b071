package app.splashscreen

import android.app.Activity
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import app.tasks.ProtectorCallback

/**
 * The class that implements the logic for the Splash Screen API.
 */
class SplashScreenApi31(activity: Activity) : SplashScreenBase(activity) {
    val hierarchyListener = ChildChangeListener(this, activity)

    var preDrawListener: SplashPreDrawListener? = null

    override fun applyTheme() {
        val theme = activity.theme
        // The post-splash theme is applied before the hierarchy listener is installed. It resolves
        // into a fresh TypedValue.
        applyPostSplashTheme(theme, TypedValue())
        // The listener removes itself once the splash screen view has been added
        val decorView = activity.window.decorView as ViewGroup
        decorView.setOnHierarchyChangeListener(hierarchyListener)
    }

    override fun setKeepOnScreenCondition(keepOnScreenCondition: ProtectorCallback) {
        this.keepOnScreenCondition = keepOnScreenCondition
        val content = activity.findViewById<View>(android.R.id.content)
        val observer = content.viewTreeObserver
        // Remove the pre draw listener if it was already added before
        preDrawListener?.let {
            if (observer.isAlive) {
                observer.removeOnPreDrawListener(it)
            }
        }
        val listener = SplashPreDrawListener(this, content, 1)
        preDrawListener = listener
        observer.addOnPreDrawListener(listener)
    }
}
