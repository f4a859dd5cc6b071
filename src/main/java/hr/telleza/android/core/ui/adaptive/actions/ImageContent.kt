package hr.telleza.android.core.ui.adaptive.actions

import android.content.ContentResolver
import android.net.Uri
import java.io.FileNotFoundException
import util.Utils

/**
 * The picked image as the parameters of the action that takes it: its bytes as one line of
 * Base64, or null when the image can no longer be read.
 */
internal fun readImageContent(resolver: ContentResolver, uri: Uri): ArrayList<Any?> =
    arrayListOf(
        try {
            resolver.openInputStream(uri)?.use { Utils.encode(it.readBytes()) }
        } catch (e: FileNotFoundException) {
            null
        } catch (e: SecurityException) {
            null
        }
    )
