/*
 * Navigation directions for the init-recovery-code action, passing its title in a new Bundle under
 * the key title on each call.
 */
package app.navigation3

import android.os.Bundle
import dem2.droid.rs.erste.R
import androidx.navigation.NavDirections

data class NavigateToFragmentInitRecoveryCode(val title: String) : NavDirections
{
    override fun getActionId(): Int = R.id.navigate_to_fragment_init_recovery_code

    override fun getArguments(): Bundle
    {
            val result = Bundle()
            result.putString("title", title)
            return result
        }
}
