/*
 * Serves as a base class for a progress-dialog DialogFragment. Once attached, it runs the Deferred
 * built by jobFactory and repeats it as long as shouldRetry accepts the result. Each result is
 * stored in the result field and passed to applyResult only when the host activity is at least
 * STARTED. This happens right after the loop and again on every onResume, so a result reached in
 * the background is applied when the host comes back. onDestroy cancels the running job, and
 * showSafely avoids showing the dialog once the fragment manager has saved its state.
 */
package hr.telleza.android.kommons.stub

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import id.AppContext
import dem2.droid.rs.erste.R
import app.errors.DeferredDialogLifecycleCallback
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.kommons.remoting.protocol.auth.TokenAuthProtocolHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.messages.LogTags

abstract class BaseJobExecutor<RETURN_TYPE, DEFERRED_TYPE> : DialogFragment() {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * This must be set before the fragment attaches; if it is null, the dialog is dismissed
     * without running anything.
     */
    var jobFactory: (() -> Deferred<*>)? = null
    var activeJob: Deferred<*>? = null
    var hostActivity: FragmentActivity? = null
    var onSuccess: ((RETURN_TYPE) -> Unit)? = null
    var onFailure: ((Any?) -> Unit)? = null
    /**
     * The JvmName keeps this setter apart from DialogFragment.setCancelable, and the value is
     * copied into isCancelable only when the dialog is created.
     */
    @set:JvmName("setJobCancelable") var cancelable: Boolean = true
    var result: DEFERRED_TYPE? = null

    var authHelper: TokenAuthProtocolHandler? = null

    /**
     * This can be called with null before the job finishes, and more than once with the same
     * result, since onResume calls it on every resume.
     */
    abstract fun applyResult( result: DEFERRED_TYPE?)

    abstract fun shouldRetry(result: DEFERRED_TYPE?): Boolean

    fun showSafely( manager: FragmentManager) {
        // Showing commits a fragment transaction, which FragmentManager rejects with an
        // IllegalStateException after state has been saved.
        if ( manager.isStateSaved ) {
            // The state is already saved, so the dialog is handed to a lifecycle callback instead
            val dialogLifecycleCallback = DeferredDialogLifecycleCallback(this)
            manager.registerFragmentLifecycleCallbacks(
                dialogLifecycleCallback,
                false
            )
        } else {
            show( manager, "DEFERRED_EXECUTOR" )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostActivity = activity

        // authHelper stays null when neither the application context nor the activity is an
        // AppContext.
        authHelper = (activity?.applicationContext as? AppContext ?: activity as? AppContext)?.let { (it as CoreUiApplication).createProtocolHandler() }

        // Runs the job while the dialog is showing and repeats it as long as the result asks for a retry
        LogTags.scopeOf( this ).launch(Dispatchers.Main) {
            val factory = jobFactory
            if ( factory != null ) {
                do {
                    // A dismissed dialog stops further attempts, and the last stored result is
                    // kept.
                    if (dialog?.isShowing != true) {
                        break
                    }
                    val job = factory.invoke()
                    activeJob = job
                    result = job.await() as DEFERRED_TYPE
                } while (shouldRetry(result))
                // If the host is not started yet, the stored result waits for onResume.
                if (hostActivity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true) {
                    applyResult(result)
                }
            } else {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = context
        val applicationContext = context?.applicationContext
        isCancelable = cancelable
        val dialog = Dialog( requireContext() )
        val root = LayoutInflater.from(dialog.context).inflate(R.layout.progress_dialog, null)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(isCancelable)
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(root)
        // A colour value of 0 is fully transparent, so only the inflated layout is visible.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // This keeps the job from running on after the fragment is gone.
        activeJob?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        if ( hostActivity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true ) {
            applyResult(result)
        }
    }

}
