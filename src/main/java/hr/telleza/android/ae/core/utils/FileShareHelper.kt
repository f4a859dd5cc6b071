/*
 * Turns a shared file description into an encrypted local file and hands it to other apps through
 * a share intent. share starts a coroutine on the activity's lifecycle scope and calls getFileUri.
 * getFileUri does its work on Dispatchers.IO: it either downloads the URL or decodes embedded
 * Base64 data, and writes the bytes through writeEncrypted into the documents directory. Back on
 * the caller's dispatcher, it maps the file's canonical path to a content URI under the longest
 * matching provider root and passes that URI to the callback. resolveInDirectory stops file names
 * from escaping the documents directory.
 */
package hr.telleza.android.ae.core.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.util.Base64
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import hr.telleza.android.core.ui.provider.CoreUiFileProvider
import hr.telleza.services.ae.core.android.model.FileEmb
import hr.telleza.services.ae.core.android.model.FileInfo
import hr.telleza.services.ae.core.android.model.FileURL
import hd.HttpClientHolder
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import javax.crypto.CipherOutputStream
import kotlin.io.use
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import androidx.lifecycle.lifecycleScope
import app.support.BelteTraSupport

object FileShareHelper {

    /**
     * Runs the share only when getFileUri yields a URI. IOException and IllegalArgumentException
     * raised along the way are caught here and end the share.
     */
    fun share(context: AppCompatActivity, fileInfo: FileInfo?) {
        context
            .lifecycleScope
            .launch {
                try {
                getFileUri(context, fileInfo) { uri ->
                    val intentBuilder = ShareCompat.IntentBuilder(context)
                    intentBuilder.setType(fileInfo?.mimeType)
                    if (uri != null) {
                        intentBuilder.setStream(uri)
                    }
                    val shareIntent = intentBuilder
                        .intent
                        .addFlags(
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                    // Grants read and write access on the URI to every package that can handle the
                    // intent, so that whichever target is picked can open it.
                    val resInfoList: MutableList<ResolveInfo> =
                        context.packageManager.queryIntentActivities(
                            shareIntent,
                            PackageManager.MATCH_DEFAULT_ONLY
                        )
                    for (resolveInfo: ResolveInfo in resInfoList) {
                        context.grantUriPermission(
                            resolveInfo.activityInfo.packageName,
                            uri,
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                    }
                    context.startActivity(shareIntent)
                }
                } catch (e: IOException) {
                } catch (e: IllegalArgumentException) {
                }
            }
    }

    /**
     * Compares canonical paths, so a name with ".." or a symlink that resolves outside the
     * directory gives null. For docs /data/docs, the name "../x" becomes /data/x, which fails the
     * prefix check.
     */
    private fun resolveInDirectory(directory: File, name: String?): File? {
        val file = File(directory, name)
        val basePath = directory.canonicalFile.path
        val targetPath = file.canonicalFile.path
        // The trailing separator keeps a sibling such as /data/docsX from matching /data/docs.
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return if (targetPath.startsWith(prefix)) file else null
    }

    @Throws(IOException::class)
    fun writeEncrypted(context: Context, file: File, inputStream: InputStream?) {
        val cipher = BelteTraSupport.createCipher(context, true)
        val output = CipherOutputStream(
            FileOutputStream(file),
            cipher
        )
        try {
        if (inputStream != null) {
            val buffer = ByteArray(1024)
            // Hold some size information to write last
            var size = 0
            var read = inputStream.read(buffer)
            // The loop stops on a read of 0 as well as at end of stream.
            while (read > 0) {
                size += read
                output.write(buffer, 0, read)
                read = inputStream.read((buffer))
            }
            File("${file.absolutePath}.size").writeText("$size")
        }
        } finally {
        // Closing the cipher stream flushes its final block, so it runs even if a read fails.
        output.close()
        }
    }

    /**
     * Returns without calling block when fileInfo is neither FileURL nor FileEmb, or when the
     * documents directory or the resolved name is null.
     */
    suspend fun getFileUri(
        context: AppCompatActivity,
        fileInfo: FileInfo?,
        block: (uri: Uri) -> Unit
    ) {
        val file: File? = withContext(Dispatchers.IO) {
            if (fileInfo is FileURL) {
                val file = resolveInDirectory(
                    BelteTraSupport.getDocsDirectory(context) ?: return@withContext null,
                    fileInfo.fileName
                ) ?: return@withContext null
                // Downloads with the shared client. A non-success status throws IOException up to
                // share, and use closes the response.
                HttpClientHolder.client
                    .newCall(
                        Request.Builder()
                            .url(fileInfo.url)
                            .build()
                    )
                    .execute()
                    .use { response ->
                        if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                        writeEncrypted(context, file, response.body?.byteStream())
                    }
                file
            } else if (fileInfo is FileEmb) {
                val file = resolveInDirectory(
                    BelteTraSupport.getDocsDirectory(context) ?: return@withContext null,
                    fileInfo.fileName
                ) ?: return@withContext null
                writeEncrypted(
                    context,
                    file,
                    ByteArrayInputStream(Base64.decode(fileInfo.data, 0))
                )
                file
            } else {
                null
            }
        }
        // Runs after withContext returns, on the caller's dispatcher.
        file?.also {
            val authority = "${context.packageName}.fileprovider"
            val config = CoreUiFileProvider.getPathStrategy(context, authority)
            val path = try {
                file.canonicalPath
            } catch (ioe: IOException) {
                throw IllegalArgumentException("Failed to resolve canonical path for $file")
            }

            var currentRoot: MutableMap.MutableEntry<String, File>? = null
            // Picks the longest root path that prefixes the file. With roots /data/files and
            // /data/files/docs, the path /data/files/docs/a.pdf matches the second.
            for (currentEntry in config.roots.entries) {
                val currentRootPath = currentEntry.value.path
                if (path.startsWith(currentRootPath) && (currentRoot == null || currentRootPath.length > currentRoot.value.path.length)) {
                    currentRoot = currentEntry
                }
            }

            if (currentRoot == null) {
                throw IllegalArgumentException("Failed to find configured root that contains $path")
            } else {
                val rootPath = currentRoot.value.path
                // Removes the root and its separator. For root /data/files/docs, this gives
                // "a.pdf".
                val subPath = if (rootPath.endsWith("/")) {
                    path.substring(rootPath.length)
                } else {
                    path.substring(rootPath.length + "/".length)
                }
                val value = Uri.encode(currentRoot.key) + '/'.toString() + Uri.encode(
                    subPath,
                    "/"
                )
                val u = Uri.Builder()
                    .scheme("content")
                    .authority(config.authority)
                    .encodedPath(value)
                    .build()
                block(u)
            }

        }
    }

}
