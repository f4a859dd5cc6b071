package navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import dem2.droid.rs.erste.R

/**
 * Where the activation wizard's overview leads: the PIN definition.
 */
object PinAndRecoveryFragmentDirections {
    fun actionDialog(): NavDirections = ActionOnlyNavDirections(R.id.navigate_to_fragmentInitPin)
}
