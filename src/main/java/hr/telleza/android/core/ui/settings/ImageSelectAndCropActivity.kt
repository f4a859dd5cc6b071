package hr.telleza.android.core.ui.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import dem2.droid.rs.erste.R
import hr.telleza.services.ae.core.ui.android.model.ActionHandleImage
import java.io.File

/**
 * Picks the image of an ActionChangeImage or ActionImportImage: opens the system's image picker,
 * checks the picked image against the action's allowed formats and its size limit in MB, and
 * answers with RESULT_OK and the image's "selectedImageUri", 2 when it is too large or 3 when its
 * format is not allowed. A cancelled pick answers RESULT_CANCELED.
 */
class ImageSelectAndCropActivity : AppCompatActivity() {

    lateinit var viewModel: ActionHandleImage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_select_and_crop)
        viewModel = IntentCompat.getParcelableExtra(intent, EXTRA_ACTION, ActionHandleImage::class.java)!!
        if (savedInstanceState == null) {
            startActivityForResult(
                Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE),
                PICK_IMAGE
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || uri == null) {
            setResult(RESULT_CANCELED)
        } else {
            setResult(check(uri), Intent().putExtra("selectedImageUri", uri.toString()))
        }
        finish()
    }

    private fun check(uri: Uri): Int {
        val extension = contentResolver.getType(uri)?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
            ?: uri.lastPathSegment?.substringAfterLast('.', "")
        // A picker's content URI tells its size; a file URI is measured on disk.
        val size = contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)
            ?.use { if (it.moveToFirst()) it.getLong(0) else null }
            ?: uri.path?.let { File(it).length() } ?: 0L
        return when {
            viewModel.getAllowedExtensions().none { it.equals(extension, ignoreCase = true) } -> 3
            size > viewModel.maxSize * 1024L * 1024L -> 2
            else -> RESULT_OK
        }
    }

    companion object {
        private const val EXTRA_ACTION = "action"
        private const val PICK_IMAGE = 1

        @JvmStatic
        fun createIntent(context: Context, action: ActionHandleImage): Intent =
            Intent(context, ImageSelectAndCropActivity::class.java).putExtra(EXTRA_ACTION, action)
    }
}
