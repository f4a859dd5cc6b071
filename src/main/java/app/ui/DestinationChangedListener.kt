/*
 * Sets the action bar's up indicator to ic_back on every navigation destination change. It does
 * nothing while the activity has no support action bar.
 */
package app.ui

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import dem2.droid.rs.erste.R

class DestinationChangedListener(val activity : BaseNavActivity<*, *>) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        activity.supportActionBar?.let {
            it.setHomeAsUpIndicator(ContextCompat.getDrawable(activity, R.drawable.ic_back))
        }
    }
}
