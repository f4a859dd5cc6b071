/*
 * Navigation directions for the confirm-PIN action that pass the title in the argument bundle
 * under the key "title".
 */
package app.navigation2

import android.os.Bundle
import androidx.navigation.NavDirections
import dem2.droid.rs.erste.R

data class NavigateToFragmentConfirmPin(
    val title: String
) : NavDirections {
    override fun getActionId() = R.id.navigate_to_fragment_confirm_pin

    override fun getArguments(): Bundle = Bundle().apply {
            // The qualified this refers to the data class, not to the Bundle receiver of apply.
            putString("title", this@NavigateToFragmentConfirmPin.title)
        }

}
