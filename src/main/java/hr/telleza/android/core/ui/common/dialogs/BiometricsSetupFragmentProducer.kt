/*
 * Supplies the same fragment instance on every call, as a producer function.
 */
package hr.telleza.android.core.ui.common.dialogs

import androidx.fragment.app.Fragment

class BiometricsSetupFragmentProducer(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
