package app.splashscreen

import android.app.Activity
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import app.tasks.ProtectorCallback
import dem2.droid.rs.erste.R

/**
 * The common class that holds the logic of the Splash Screen API.
 */
open class SplashScreenBase(val activity: Activity) {
    /**
     * Is ready at once (keeps nothing on screen) until setKeepOnScreenCondition replaces it.
     */
    public final var keepOnScreenCondition: KeepOnScreenCondition =
        object : KeepOnScreenCondition {
            override fun isReady(): Boolean = true
        }

    open fun applyTheme() {
        val value = TypedValue()
        val theme: Resources.Theme = activity.theme
        // One TypedValue is reused. Each resolve overwrites it, and applyPostSplashTheme resolves
        // into it again.
        theme.resolveAttribute(R.attr.windowSplashScreenBackground, value, true)
        // The drawable is loaded only when the icon attribute resolves.
        if (theme.resolveAttribute(R.attr.windowSplashScreenAnimatedIcon, value, true)) {
            theme.getDrawable(value.resourceId)
        }
        theme.resolveAttribute(R.attr.splashScreenIconSize, value, true)

        applyPostSplashTheme(theme, value)
    }

    open fun setKeepOnScreenCondition(keepOnScreenCondition: ProtectorCallback) {
        this.keepOnScreenCondition = keepOnScreenCondition
        val content = activity.findViewById<View>(android.R.id.content)
        val observer = content.viewTreeObserver
        // Each call adds another listener, and listeners from earlier calls stay registered.
        observer.addOnPreDrawListener(
            SplashPreDrawListener(this, content, 0)
        )
    }

    /**
     * Replace the theme of the activity by the theme specified in `postSplashScreenTheme`
     * attribute of the app theme.
     */
    fun applyPostSplashTheme(currentTheme: Resources.Theme, typedValue: TypedValue) {
        if (currentTheme.resolveAttribute(R.attr.postSplashScreenTheme, typedValue, true)) {
            val postSplashScreenTheme = typedValue.resourceId
            // A resource id of 0 means no theme. If the attribute is missing or 0, the current
            // theme stays.
            if (postSplashScreenTheme != 0) {
                activity.setTheme(postSplashScreenTheme)
            }
        }
    }

}
