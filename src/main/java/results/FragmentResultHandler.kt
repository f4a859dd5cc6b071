package results

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentActivity

/**
 * Hands the result of a screen the activity opened for a result to the fragments it shows.
 */
class FragmentResultHandler(private val activity: FragmentActivity) : ActivityResultCallback<ActivityResult> {
    @Suppress("DEPRECATION")
    override fun onActivityResult(result: ActivityResult) {
        activity.supportFragmentManager.fragments.forEach {
            it.onActivityResult(REQUEST_CODE, result.resultCode, result.data)
        }
    }

    companion object {
        // The one request code of the results this handler passes on.
        const val REQUEST_CODE = 0
    }
}
