package app.callbacks

import android.app.Activity
import android.database.Cursor
import android.provider.OpenableColumns
import android.util.Base64
import android.util.Base64OutputStream
import android.view.Surface
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentActivity
import app.binding.tabs.PositionedValue
import adapters.BindingAdapters
import clients.ConsumerClient
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.gms.tasks.TaskCompletionSource
import dem2.droid.rs.erste.R
import events.EventHandler
import events.EventRecord
import hosts.ConsumerHost
import hr.telleza.android.core.ui.adaptive.elements.AEFileHolderView
import hr.telleza.android.core.ui.adaptive.screens.AEScreenBarcodeScannerFragment
import hr.telleza.android.core.ui.prelogin.activation.NewActivationScanFragment
import hr.telleza.services.ae.core.ui.android.model.AEFileHolder
import j7.z0_2
import java.io.ByteArrayOutputStream
import listeners.CallbackConsumer
import protector.core.CallbackDispatcher
import protector.core.CallbackPair
import protector.core.ValueConsumer
import results.CompletionResult
import tasks.CompletionListener
import toast.ToastView

// One callback object whose behaviour is selected by [kind]
class CallbackAdapter(private val kind: Int, private val target: Any?, private val argument: Any?) :
    w.s_2,
    i0.g_2,
    o5.a_2,
    EventHandler,
    CompletionListener,
    ActivityResultCallback<ActivityResult>,
    CallbackConsumer,
    CallbackDispatcher {

    // This path has no handler and always fails
    override fun accept(value: Any?) {
        // These casts require target and argument to match what this kind expects. A mismatch
        // throws ClassCastException before anything else runs.
        val adapters = target as BindingAdapters
        val pair = value as CallbackPair
        PositionedValue(null, 0)
        throw NullPointerException()
    }

    override fun onActivityResult(result: ActivityResult) {
        val activity = target as FragmentActivity
        val fileHolderView = argument as AEFileHolderView

        // A result that is not OK, or one with no uri, ends here without a toast.
        if (result.resultCode == Activity.RESULT_OK) {
            val uri = result.data?.data

            if (uri != null) {
                val contentResolver = activity.application.contentResolver

                // The size is null when the query gives no cursor or no row. getColumnIndexOrThrow
                // throws if the SIZE column is absent.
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
                // The limit is in bytes. For example, maxFileSizeMb 5 allows up to 5,242,880
                // bytes, and a file of exactly that size is accepted. A missing size is rejected.
                if (fileSize != null && fileSize <= (fileHolderView.element as AEFileHolder).maxFileSizeMb * 1024 * 1024) {
                    val inputStream = contentResolver.openInputStream(uri)

                    if (inputStream != null) {
                        inputStream.use { input ->
                            val cursor: Cursor? =
                                contentResolver.query(uri, null, null, null, null)
                            // The file name is null when this query returns no cursor.
                            val fileName: String? = cursor?.let {
                                val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                                it.moveToFirst()
                                val name = it.getString(nameIndex)
                                it.close()
                                name
                            }
                            val outputStream = ByteArrayOutputStream()
                            // The whole encoded file is held in memory. DEFAULT breaks lines every
                            // 76 characters, and each 3 input bytes become 4 characters.
                            val base64OutputStream = Base64OutputStream(outputStream, Base64.DEFAULT)
                            input.copyTo(base64OutputStream)
                            base64OutputStream.flush()
                            outputStream.flush()
                            // Closing the Base64 stream writes the final bytes and padding, so
                            // toString must come after this close.
                            base64OutputStream.close()
                            outputStream.close()
                            // Base64 output is plain ASCII, so decoding it with the default
                            // charset gives the same text.
                            val byteArray = outputStream.toString()
                            fileHolderView.viewModel.onFileSelected(fileName, byteArray)
                        }
                        // This is reached only after the use block returns normally. An exception
                        // in the block propagates instead of showing the toast.
                        fileLoaded = true
                    }
                }

                // Missing size, oversized file or unreadable stream
                if (!fileLoaded) {
                    // Every failure case shows this same message, formatted with the limit in MB.
                    val fileSizeErrorMsg =
                        activity.getString(
                            R.string.common__lbl_file_too_large_error,
                            (fileHolderView.element as AEFileHolder).maxFileSizeMb
                        )
                    ToastView.make(
                        activity,
                        fileSizeErrorMsg,
                        R.drawable.ic_toast_error,
                        R.color.Error
                    ).show()
                }
            }
        }

    }

    // This path has no handler and always fails
    override fun dispatch(consumer: ValueConsumer) {
        when (kind) {
            11 -> {
                val host = target as ConsumerHost
                throw NullPointerException()
            }

            else -> {
                val client = target as ConsumerClient
                throw NullPointerException()
            }
        }
    }

    override fun onEvent(record: EventRecord) {
        val first = target as EventHandler
        val second = argument as EventHandler
        // Handlers run in order. If the first one throws, the second is not called.
        first.onEvent(record)
        second.onEvent(record)
    }

    override fun onComplete(complete: Exception?) {
        val completedTask = complete
        val taskCompletionSource = target as TaskCompletionSource<CompletionResult?>
        val v = argument as CompletionResult?
        if (completedTask != null) {
            // A non-null exception fails the task. Otherwise the task completes with argument,
            // which may be null. If the source is already complete, the try calls leave it as it
            // is.
            taskCompletionSource.trySetException(completedTask)
        } else {
            taskCompletionSource.trySetResult(v)
        }
    }

    override fun execute(): Any? {
        when (kind) {
            // Kind 3 deletes the given events. Every other kind records dropped counts.
            3 -> {
                val uploader = target as m5.i_2
                val eventIds = argument as Iterable<*>
                val eventStore = uploader.c as n5.k_2
                // An empty id list skips the statement, so an empty IN list is never built.
                if (eventIds.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in " + n5.k_2.F(eventIds)
                    eventStore.e().compileStatement(sql).execute()
                }
                return null
            }

            else -> {
                val uploader = target as m5.i_2
                val droppedCounts = argument as Map<*, *>
                for ((key, count) in droppedCounts) {
                    // Each entry needs a String key and an Int count, otherwise the cast throws.
                    // Every count is recorded with the INVALID_PAYLOD reason.
                    val droppedCount = (count as Int).toLong()
                    val reason = LogEventDropped.Reason.INVALID_PAYLOD
                    val logSource = key as String
                    val eventStore = uploader.i as n5.k_2
                    eventStore.l(m5.h_2(logSource, reason, droppedCount))
                }
                return null
            }
        }
    }

    override fun f(completer: androidx.concurrent.futures.b_2): String {
        val textureView = target as d0.o_2
        val surface = argument as Surface
        z0_2.q("TextureViewImpl", "Surface set on Preview.", null)
        textureView.h.b(surface, qg.p_2.s(), androidx.activity.m_2(completer, 2))
        // The returned string is a description only, built from the request and the surface.
        return "provideSurface[request=" + textureView.h + " surface=" + surface + "]"
    }

    fun g(builder: w.j0_2) {
        when (kind) {
            1 -> {
                val useCase = target as androidx.camera.core.d_2
                val next = argument as w.s_2
                val cropRect = useCase.g
                // The crop rect is applied only when it is set. The builder is then passed on to
                // next, which must itself be a CallbackAdapter.
                if (cropRect != null) {
                    builder.l(cropRect)
                }
                (next as CallbackAdapter).g(builder)
            }

            // Kind 8 configures the barcode scanner screen. Every other kind except 1 configures
            // the activation scan screen.
            8 -> AEScreenBarcodeScannerFragment.configureCamera(
                target as AEScreenBarcodeScannerFragment,
                argument as androidx.camera.lifecycle.c_2,
                builder
            )

            else -> NewActivationScanFragment.configureCamera(
                target as NewActivationScanFragment,
                argument as androidx.camera.lifecycle.c_2,
                builder
            )
        }
    }
}
