/*
 * Handles the activity result of an image-import request. An OK result carrying a
 * "selectedImageUri" extra has that image read and combined with the import action's tag into a
 * new action. A deferred result runs that action and hands its outcome to the activity. Result
 * code 2 reports a size error and 3 a format error as snackbars. Results with another request code
 * or result code leave no effect.
 */
package hr.telleza.android.core.ui.adaptive.actions

import app.adaptive.ScreenManagerActivity
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import app.binding.card.CacheDirs
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.core.ui.adaptive.screens.AECoreUIScreenManagerActivity
import hr.telleza.services.ae.core.android.ActionFactory
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.ui.android.model.ActionImportImage
import kotlinx.coroutines.GlobalScope
import app.hooks.AppHooks

class ImportPhotoResultCallback(
    private val activity: ScreenManagerActivity,
    private val action:ActionAbstract
) : (Int, Int, Intent?) -> Unit {

    override fun invoke(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 3513 is processed; everything else returns at once.
        if (requestCode != 3513)
            return
        when(resultCode) {
            RESULT_OK -> {
                // A missing intent or missing URI extra skips the import silently.
                data?.getStringExtra("selectedImageUri")?.let { imageUri ->
                    val applicationContext = (activity.application as CoreUiApplication)
                    // The factory runs on GlobalScope. A non-null resulting action goes to the
                    // AECoreUIScreenManagerActivity's handleAction. If the activity or application
                    // has another type, the casts throw ClassCastException.
                    AppHooks.createDeferredResult(ActionFactory.getAction(
                        applicationContext,
                        (action as ActionImportImage).tag,
                        readImageContent(activity.contentResolver, Uri.parse(imageUri)),
                        GlobalScope
                    )) {
                            (it as ActionAbstract?)?.let { importActionResultAction ->
                                (activity as AECoreUIScreenManagerActivity).handleAction(
                                    importActionResultAction
                                )
                            }
                        }.showSafely(activity.supportFragmentManager)
                }
            }

            // The maxSize of the ActionImportImage fills the size error string.
            2 -> { // image too large
                activity.getString(
                    R.string.settings__lbl_import_photo_size_snackbar_error_msg,
                    (action as ActionImportImage).maxSize
                )
                    .apply {
                        CacheDirs.makeSnackbar(
                            activity,
                            this,
                            R.drawable.ic_toast_error,
                            R.color.Error
                        )
                            .show()
                    }
            }

            3 -> { // unsupported image format
                (action as ActionImportImage).getAllowedExtensions().joinToString(", ").also {
                    activity.getString(
                        R.string.settings__lbl_import_photo_format_snackbar_error_msg,
                        it
                    )
                        .apply {
                            CacheDirs.makeSnackbar(
                                activity,
                                this,
                                R.drawable.ic_toast_error,
                                R.color.Error
                            )
                                .show()
                        }
                }
            }
        }
    }

}
