/*
 * An activity that reads detection names from the "raspDetectionsList" extra and opens one warning
 * dialog per matching detection. DEBUGGING, EMULATOR and HOOK each get a dialog whose only button
 * terminates the app. ROOT gets a dialog that can either terminate the app or record that
 * tamperings were ignored. pendingDialogs counts the open dialogs so that the overridden finish
 * closes the activity only after the last one is answered.
 */
package hr.telleza.android.core.ui.common.dialogs

import android.os.Bundle
import android.os.PersistableBundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.utils.DialogUtils.showAlertDialogByResId
import hr.telleza.android.rasp.portal.model.rasp.RASPDetection
import org.koin.android.ext.android.inject
import app.ui.util.BiometricsPreferences
import termination.AppTerminator

/**
 * An activity that shows warning dialogs for the detected tampering types.
 */
open class ShowTamperingDialogActivity : AppCompatActivity() {

    private val storageHolder: BiometricsPreferences by inject()

    /**
     * This is incremented before each dialog is shown and decremented by each finish call. With
     * ROOT and HOOK detected it is 2, so ignoring the root warning leaves it at 1 and the activity
     * stays open.
     */
    private var pendingDialogs = 0

    /**
     * Because onStart runs again after the activity returns from the background, this flag keeps
     * the dialogs from being shown a second time.
     */
    private var dialogsShown = false

    override fun finish() {
        // The check uses <= 0 rather than == 0. With no extras the count drops from 0 to -1, and
        // the activity still finishes.
        if (--pendingDialogs <= 0)
            super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
    }

    override fun onStart() {
        super.onStart()

        if (dialogsShown) return
        dialogsShown = true

        val extras = intent.extras

        val detectionsList = ArrayList<RASPDetection>()
        if (extras == null) {
            finish()
        } else {
            val detections = extras.getStringArrayList("raspDetectionsList")
            if (detections == null || detections.isEmpty()) {
                finish()
            } else {
                // valueOf throws for a name that is not a RASPDetection constant, and the catch
                // skips that entry.
                for (detection in detections) {
                    try {
                        detectionsList.add(RASPDetection.valueOf(detection))
                    } catch (e: Exception) {
                        // ignore
                    }
                }
            }
        }

        // Each of these three detections opens its own dialog, so all three together stack three
        // identical warnings.
        if (detectionsList.contains(RASPDetection.DEBUGGING)) {
            showHookOrDebugWarning()
        }
        if (detectionsList.contains(RASPDetection.EMULATOR)) {
            showHookOrDebugWarning()
        }
        if (detectionsList.contains(RASPDetection.HOOK)) {
            showHookOrDebugWarning()
        }
        // Of all the dialogs, only the root dialog offers to continue. Its ignore button stores
        // the string "true" and then calls finish, which decrements the count.
        if (detectionsList.contains(RASPDetection.ROOT)) {
            pendingDialogs++
            showAlertDialogByResId(
                    this,
                    R.string.approtector__title_warning,
                    R.string.approtector__lbl_message_root,
                    R.string.approtector__btn_ignore_warning,
                    R.string.approtector__btn_terminate_app,
                    primaryButtonAction = {
                        storageHolder.sharedPreferences.edit {
                            putString("tamperingsIgnored", true.toString())
                        }
                        finish()
                    },
                    secondaryButtonAction = {
                        AppTerminator.terminate(this)
                    }
            )
        }
    }

    /**
     * The only button terminates the app, so this dialog never calls finish or lowers
     * pendingDialogs.
     */
    private fun showHookOrDebugWarning() {
        pendingDialogs++
        showAlertDialogByResId(
                this,
                R.string.approtector__title_warning,
                R.string.approtector__lbl_message_hook_debug_simulator,
                R.string.approtector__btn_terminate_app,
                primaryButtonAction = { AppTerminator.terminate(this) }
        )
    }
}
