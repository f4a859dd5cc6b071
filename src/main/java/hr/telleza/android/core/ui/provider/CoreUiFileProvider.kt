package hr.telleza.android.core.ui.provider

import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import androidx.core.content.FileProvider
import org.xmlpull.v1.XmlPullParser
import java.io.File

/**
 * The app's file provider, declared with the authority "<package>.fileprovider" and its paths in
 * the android.support.FILE_PROVIDER_PATHS meta-data. getPathStrategy reads those roots so that
 * callers can build the provider's content URIs themselves.
 */
class CoreUiFileProvider : FileProvider() {

    class PathStrategy(val authority: String, val roots: MutableMap<String, File>)

    companion object {
        @JvmStatic
        fun getPathStrategy(context: Context, authority: String): PathStrategy {
            val info = context.packageManager.resolveContentProvider(authority, PackageManager.GET_META_DATA)
                ?: throw IllegalArgumentException("Couldn't find meta-data for provider with authority $authority")
            val parser = info.loadXmlMetaData(context.packageManager, "android.support.FILE_PROVIDER_PATHS")
                ?: throw IllegalArgumentException("Missing android.support.FILE_PROVIDER_PATHS meta-data")
            val roots = HashMap<String, File>()
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType != XmlPullParser.START_TAG) continue
                // Each known tag names a base directory; the path attribute is resolved under it.
                val base = when (parser.name) {
                    "root-path" -> File("/")
                    "files-path" -> context.filesDir
                    "cache-path" -> context.cacheDir
                    "external-path" -> Environment.getExternalStorageDirectory()
                    "external-files-path" -> context.getExternalFilesDir(null)
                    "external-cache-path" -> context.externalCacheDir
                    else -> null
                } ?: continue
                val name = parser.getAttributeValue(null, "name")
                val path = parser.getAttributeValue(null, "path") ?: ""
                roots[name] = File(base, path).canonicalFile
            }
            return PathStrategy(authority, roots)
        }
    }
}
