/*
 * Shows a splash screen chosen by platform level, forwards the launch extras to this app's LOGIN
 * action, starts it and finishes itself.
 */
package hr.telleza.android.core.ui.prelogin

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import hr.telleza.android.core.ui.CoreUiApplication
import app.splashscreen.SplashScreenApi31
import app.splashscreen.SplashScreenBase
import app.tasks.ProtectorCallback

class StartActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val splashScreen = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            SplashScreenApi31(this)
        } else {
            SplashScreenBase(this)
        }
        // Applied before super.onCreate so the theme is in place when the window is set up.
        splashScreen.applyTheme()
        super.onCreate(savedInstanceState)
        splashScreen.setKeepOnScreenCondition(ProtectorCallback(1))
        val startIntent = Intent("$packageName.action.LOGIN")
        // Limiting the intent to this package keeps the implicit action from resolving to other
        // apps.
        startIntent.setPackage(packageName)
        intent.extras?.let { bundle ->
            startIntent.putExtras(bundle)
            // With a jsonWebToken extra, logging is switched off and the target starts in a fresh
            // task, clearing the existing one.
            if (bundle.containsKey("jsonWebToken")) {
                CoreUiApplication.getInstance(this).logger.isEnabled = false
                startIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        }
        startActivity(startIntent)
        finish()
    }
}
