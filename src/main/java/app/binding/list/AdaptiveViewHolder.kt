/*
 * Shows an adaptive element's view inside a frame row and keeps that view on the element, so each
 * later bind moves the same view instead of building another. New views come from AppHooks through
 * the screen.
 */
package app.binding.list

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.adaptive.Screen
import app.binding2.FrameBinding
import app.hooks.AppHooks
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.core.ui.extended.LEAdaptiveElementEx
import hr.telleza.services.ae.core.android.model.ListElement
import hr.telleza.services.ae.core.ui.android.model.LEAdaptiveElement

class AdaptiveViewHolder(context: Context?, private val frameBinding: FrameBinding, private val screen: Screen) : BindingViewHolder(context, frameBinding, screen) {
    override val binding: ViewDataBinding get() = frameBinding

    override fun bind(e: ListElement?) {
        val element = e as LEAdaptiveElement?
        super.bind(element)
        if (element == null) return
        // Non-null elements must also be LEAdaptiveElementEx, or this cast throws.
        val elementEx = element as LEAdaptiveElementEx
        val container = frameBinding.container
        // A container that already holds this element's view is left as it is.
        if (container.childCount != 0 && container.getChildAt(0) === elementEx.layoutData?.getView()) return

        elementEx.layoutData?.also {
            container.removeAllViews()
            val view = it.getView()
            (view.parent as? ViewGroup)?.removeView(view)
            container.addView(view)
        } ?: run {
            // no view kept yet: create it through the screen's element factory
            val childSeq = element.element
            val child = AppHooks.sharedInstance.createElementView(screen, childSeq, null)
            container.removeAllViews()
            container.addView(child.view)
            // Stored so the next bind of this element takes the branch above.
            elementEx.layoutData = child
            child.bind()
        }
    }

    companion object {
        const val viewType = 0
    }
}
