/*
 * Handles the result of a file pick for a file holder view. On success it queries the picked
 * file's size, and if the file fits the holder's limit in megabytes, it reads the content as
 * Base64 text and adds it to the view model with its display name. Once a URI is returned, any
 * other outcome shows an error snackbar that names the limit; a cancelled pick or a missing URI
 * does nothing.
 */
package app.callbacks

import android.app.Activity
import android.database.Cursor
import android.provider.OpenableColumns
import android.util.Base64
import android.util.Base64OutputStream
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentActivity
import app.binding.card.CacheDirs
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.adaptive.elements.AEFileHolderView
import hr.telleza.services.ae.core.ui.android.model.AEFileHolder
import java.io.ByteArrayOutputStream

// The file holder's pick-file result: target is the activity, argument the AEFileHolderView
class CallbackAdapter(private val kind: Int, private val target: Any?, private val argument: Any?) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        // Both casts throw if the target or argument is of another type.
        val activity = target as FragmentActivity
        val fileHolderView = argument as AEFileHolderView

        if (result.resultCode == Activity.RESULT_OK) {
            val uri = result.data?.data

            if (uri != null) {
                val contentResolver = activity.application.contentResolver

                // Null when the query gives no cursor or no rows; a null size is then treated the
                // same as a file that is too large.
                val fileSize: Long? =
                    contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)
                        ?.use { cursor ->
                            if (cursor.moveToFirst()) {
                                val sizeIndex = cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)
                                cursor.getLong(sizeIndex)
                            } else {
                                null
                            }
                        }

                var fileLoaded = false
                // The limit is in megabytes: a limit of 5 allows up to 5 * 1024 * 1024 = 5,242,880
                // bytes, that size included.
                if (fileSize != null && fileSize <= (fileHolderView.model as AEFileHolder).fileLimit * 1024 * 1024) {
                    val inputStream = contentResolver.openInputStream(uri)

                    if (inputStream != null) {
                        inputStream.use { input ->
                            val cursor: Cursor? =
                                contentResolver.query(uri, null, null, null, null)
                            // A second query reads the display name; with no cursor the name is
                            // null.
                            val fileName: String? = cursor?.let {
                                val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                                it.moveToFirst()
                                val name = it.getString(nameIndex)
                                it.close()
                                name
                            }
                            val outputStream = ByteArrayOutputStream()
                            // Base64.DEFAULT wraps output lines, so the stored text contains line
                            // breaks.
                            val base64OutputStream = Base64OutputStream(outputStream, Base64.DEFAULT)
                            input.copyTo(base64OutputStream)
                            base64OutputStream.flush()
                            outputStream.flush()
                            // Closing the Base64 stream writes the final padded group, so it must
                            // come before reading the buffer.
                            base64OutputStream.close()
                            outputStream.close()
                            // Base64 output is ASCII, so the default-charset toString keeps it
                            // intact.
                            val byteArray = outputStream.toString()
                            fileHolderView.viewModel.addEntry(fileName, byteArray)
                        }
                        fileLoaded = true
                    }
                }

                // Missing size, oversized file or unreadable stream
                if (!fileLoaded) {
                    val fileSizeErrorMsg =
                        activity.getString(
                            R.string.common__lbl_file_too_large_error,
                            (fileHolderView.model as AEFileHolder).fileLimit
                        )
                    CacheDirs.makeSnackbar(
                        activity,
                        fileSizeErrorMsg,
                        R.drawable.ic_toast_error,
                        R.color.Error
                    ).show()
                }
            }
        }

    }
}
