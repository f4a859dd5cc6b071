/*
 * Supplies PDF documents to a PDF viewer as a DocumentSource. createDocument gets the bytes in one
 * of two ways: it downloads a FileURL with OkHttp, or it Base64-decodes a FileEmb. It writes them
 * through a BelteTraSupport cipher into a file in the CacheDirs directory and opens the same plain
 * bytes with PdfiumCore. cacheFile keeps the file name inside that directory. writeEncrypted
 * copies the stream in one pass to both the encrypted file and an in-memory buffer.
 */
package pdf

import android.content.Context
import android.util.Base64
import app.binding.card.CacheDirs
import app.support.BelteTraSupport
import com.shockwave.pdfium.PdfDocument
import com.shockwave.pdfium.PdfiumCore
import hr.telleza.services.ae.core.android.model.FileEmb
import hr.telleza.services.ae.core.android.model.FileInfo
import hr.telleza.services.ae.core.android.model.FileURL
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import javax.crypto.CipherOutputStream
import com.github.barteksc.pdfviewer.source.DocumentSource
import okhttp3.OkHttpClient
import okhttp3.Request

class PdfFileLoader(
    private val okHttpClient: OkHttpClient,
    private val fileInfo: FileInfo,
) : DocumentSource {

    override fun createDocument(context: Context?, pdfiumCore: PdfiumCore?, password: String?): PdfDocument? {
        // A null context or pdfiumCore returns null instead of throwing, and so does a FileInfo
        // that is neither FileURL nor FileEmb.
        if (context == null) return null
        val byteArray: ByteArray?
        return when (fileInfo) {
            is FileURL -> {
                if (pdfiumCore == null) return null
                // When CacheDirs gives no directory, byteArray stays null and that null is what
                // newDocument receives.
                byteArray = CacheDirs.getDirectory(context, true)?.let {
                    val file = cacheFile(it, fileInfo.fileName)
                    val request = Request.Builder()
                        .url(fileInfo.url)
                        .build()
                    // execute runs the request synchronously on the calling thread. use closes the
                    // response even when the status check throws.
                    okHttpClient.newCall(request).execute().use { response ->
                        if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                        val body = response.body
                        // A missing body gives a null stream, for which writeEncrypted reads
                        // nothing and returns an empty byte array.
                        writeEncrypted(context, file, body?.byteStream())
                    }
                }
                pdfiumCore.newDocument(byteArray, password)
            }
            is FileEmb -> {
                if (pdfiumCore == null) return null
                byteArray = CacheDirs.getDirectory(context, true)?.let {
                    val file = cacheFile(it, fileInfo.fileName)
                    // The whole embedded payload is decoded into memory before anything is
                    // written.
                    writeEncrypted(context, file, ByteArrayInputStream(Base64.decode(fileInfo.data, Base64.DEFAULT)))
                }
                pdfiumCore.newDocument(byteArray, password)
            }
            else -> null
        }
    }

    private fun cacheFile(directory: File, name: String): File {
        val file = File(directory, name)
        val basePath = directory.canonicalPath
        // Canonical paths resolve ".." and links, so a name like ../x is rejected. The separator
        // suffix stops a sibling directory sharing the prefix, such as cache2 against cache, from
        // passing.
        if (!file.canonicalPath.startsWith(basePath + File.separator)) {
            throw IOException("File name outside cache directory: $name")
        }
        return file
    }

    companion object {
        // Writes the stream encrypted to the file and returns the plain bytes
        @JvmStatic
        fun writeEncrypted(
            context: Context,
            file: File,
            inputStream: InputStream?,
        ): ByteArray {
            val cipher = BelteTraSupport.createCipher(context, true)
            val outputStream = CipherOutputStream(FileOutputStream(file), cipher)
            val outStream = ByteArrayOutputStream()
            var read: Int
            try {
                if(inputStream != null) {
                    val buffer = ByteArray(1024)
                    // A read into the 1024-byte buffer returns -1 only at end of stream, and that
                    // ends the loop.
                    read = inputStream.read(buffer)
                    while (read > 0) {
                        outputStream.write(buffer, 0, read)
                        outStream.write(buffer, 0, read)
                        read = inputStream.read(buffer)
                    }
                }
            } finally {
                // Closing the CipherOutputStream finishes the cipher and closes the file stream,
                // and it runs even if reading throws.
                outputStream.close()
            }
            val byteArray = outStream.toByteArray()
            outStream.close()
            return byteArray
        }
    }
}
