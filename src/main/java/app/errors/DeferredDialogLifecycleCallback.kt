/*
 * Defers showing a job-executor dialog until a fragment in the registered FragmentManager resumes,
 * then shows it under the DEFERRED_EXECUTOR tag and unregisters itself. If the dialog is already
 * added, nothing happens and the callback stays registered.
 */
package app.errors

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import hr.telleza.android.kommons.stub.BaseJobExecutor

class DeferredDialogLifecycleCallback(val dialog: BaseJobExecutor<*, *>) : FragmentManager.FragmentLifecycleCallbacks() {

    // Shows the dialog once a fragment is resumed, then stops listening
    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        super.onFragmentResumed(fm, f)
        if(!dialog.isAdded) {
            dialog.show(fm, "DEFERRED_EXECUTOR")
            fm.unregisterFragmentLifecycleCallbacks(this)
        }
    }
}
