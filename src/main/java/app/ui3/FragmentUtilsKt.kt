/*
 * Fragment extensions for showing an AEScreenFragment in a child container, reaching the host's
 * support action bar, hiding the soft keyboard and opening the system page for this app's details.
 * getNavigator returns null and hideKeyboard does nothing when the fragment has no activity.
 */
package app.ui3

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import dem2.droid.rs.erste.R
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.core.ui.base.BaseNavigationFragment

val instance: BackPressHandler = BackPressHandler()

fun androidx.fragment.app.Fragment.showChildFragment(fragment: AEScreenFragment<*, *>, tag: String?) {
    val childFragmentManager = getChildFragmentManager()
    childFragmentManager.beginTransaction().run {
        // Enter, exit, pop-enter and pop-exit all use the same fade pair.
        setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
        // Already added fragments are only shown again; others are added
        if (fragment.isAdded()) {
            show(fragment)
        } else {
            // Without a tag, the class name is used, so two instances of one class share a tag.
            add(R.id.navigationContainer, fragment, tag ?: fragment.javaClass.getName())
        }
        // After state is saved, commit() throws IllegalStateException, so the fallback commits
        // anyway, and the change may be lost when the state is restored.
        if (!childFragmentManager.isStateSaved) {
            commit()
        } else {
            commitAllowingStateLoss()
        }
    }
}

fun androidx.fragment.app.Fragment.getNavigator() : ActionBar? {
    return (getActivity() as? AppCompatActivity)?.supportActionBar
}

fun BaseNavigationFragment<*, *>.hideKeyboard() {
    val activity = getActivity()
    activity?.let { fragActivity ->
        fragActivity.window?.let { window ->
            // Only acts when a view in the window holds focus
            window.currentFocus?.let {
                WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.ime())
            }
        }
    }
}

fun Fragment.openAppSettings() {
    val intent = Intent()
    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    intent.setData(Uri.fromParts("package", getActivity()?.getPackageName(), null as String?))
    startActivity(intent)
}
