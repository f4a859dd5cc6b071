package directions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import dem2.droid.rs.erste.R

/**
 * Where the SMS step of activation leads once its code is valid: the PIN definition.
 */
object ActivationSmsDirections {
    fun toNextStep(): NavDirections = ActionOnlyNavDirections(R.id.navigate_to_fragmentInitPin)
}
