package directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import dem2.droid.rs.erste.R

/**
 * Where the SMS step of recovery leads once its code is valid: the new PIN's definition.
 */
object RecoveryNavigation {
    fun nextAction(): NavDirections = ActionOnlyNavDirections(R.id.navigate_to_fragmentInitPin)
}
