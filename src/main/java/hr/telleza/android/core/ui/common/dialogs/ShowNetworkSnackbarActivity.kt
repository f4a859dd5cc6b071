/*
 * An activity that shows the dialog layout with an indefinite "no internet connection" snackbar
 * and cannot be left with the back button. While it exists, it registers itself as the
 * application's sessionStore. onDestroy clears that field only if it still points to this
 * instance.
 */
package hr.telleza.android.core.ui.common.dialogs

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.CoreUiApplication
import app.pin.NetworkStateListener
import snackbar.SnackbarManager

/**
 * An activity that shows a persistent snackbar about a missing internet connection.
 */
class ShowNetworkSnackbarActivity : AppCompatActivity(), NetworkStateListener {

    /**
     * The application is looked up on first use in onCreate, not when the activity is constructed.
     */
    val lazyApplication = lazy { CoreUiApplication.getInstance(this) }

    private val appController: CoreUiApplication by lazyApplication

    init {
        // The callback is enabled and its body is empty, so every back press is consumed and does
        // nothing.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }        })
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_dialog)
        appController.sessionStore = this
    }

    override fun onDestroy() {
        // The identity check stops a newer instance that has already registered itself from being
        // cleared by an older one being destroyed.
        if (appController.sessionStore === this) {
            appController.sessionStore = null
        }
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        val string = getString(R.string.common__lbl_no_internet_connection_error)
        // LENGTH_INDEFINITE keeps the snackbar visible until it is dismissed, and a new one is
        // made on every onStart.
        SnackbarManager.make(
            this,
            string,
            R.drawable.ic_toast_error,
            R.color.Error,
            Snackbar.LENGTH_INDEFINITE
        ).also {
            it.show()
        }

    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
