/*
 * Async group view that swaps in its own frame layout as both binding and child container, and
 * shows a loading frame while the base group loads.
 */
package hr.telleza.android.core.ui.adaptive.elements.groups

import app.adaptive.Screen
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.binding2.ContainerFrameBinding
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.elementsvm.groups.AEGroupAsyncView
import hr.telleza.services.ae.core.android.model.AEGroupAsync

class AEGroupCoreUiAsyncView(
    screen: Screen,
    model: AEGroupAsync
) : AEGroupAsyncView(screen, model) {

    // Named apart from the base group's binding field, which it replaces as this view's binding.
    private val frameBinding = inflateBinding(R.layout.element_ae_group_async_core_ui) as ContainerFrameBinding

    override fun getBinding(): ViewDataBinding = frameBinding

    override val viewGroup: ViewGroup
        get() = frameBinding.container

    /**
     * Base reporting runs first. Then, while loading, the frame is shown unless the model is a
     * prefetch, in which case it is left as it is; when loading ends, the frame is hidden with
     * GONE.
     */
    override fun reportLoading(loading: Boolean) = super.reportLoading(loading).also {
        with(frameBinding) {
            if (loading) {
                if (!model.prefetch) {
                    frame.visibility = View.VISIBLE
                }
            } else {
                frame.visibility = View.GONE
            }
        }
    }
}
