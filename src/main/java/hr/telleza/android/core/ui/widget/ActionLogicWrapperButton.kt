/*
 * Builds an icon-only button from an ActionLogicWrapper. The primary logic result shows or hides
 * it, and the secondary logic result enables or dims it. A ClickListener built from the screen and
 * wrapper handles taps. Both subscribers read from the screen's analytics registry, and the view
 * also registers itself on that registry's screen lifecycle for SCREEN_SHOWN.
 */
package hr.telleza.android.core.ui.widget

import app.adaptive.Screen
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import app.binding.list.ClickListener
import app.binding.toggle.ChannelRegistry
import app.binding.toggle.StringCallback
import hr.telleza.services.ae.core.android.model.ActionLogicWrapper
import app.image.ImageFactoryHolder
import app.image2.ImageRequestBase
import app.logic.LogicResult
import app.logic.LogicSubscriber
import app.navigation.FunctionObserver

class ActionLogicWrapperButton(
    screen: Screen,
    actionWrapper: ActionLogicWrapper,
) : AppCompatImageView(
    screen.requireContext(),
    null
), StringCallback {

    val eventBus: ChannelRegistry = screen.getAnalytics()

    init {

        val secondaryLogic = LogicSubscriber(this.eventBus, actionWrapper.logicSecondary, true)
        val primaryLogic = LogicSubscriber(this.eventBus, actionWrapper.logicPrimary, true)
        // CENTER draws the image at its own size in the middle of the view, without scaling.
        scaleType = ImageView.ScaleType.CENTER

        setOnClickListener(ClickListener(4, screen, actionWrapper))

        actionWrapper.action.image?.let {
            // The image's alt text (its label) doubles as the accessibility description.
            contentDescription = it.label
            val factory = ImageFactoryHolder.getFactory()
            ImageRequestBase.load(
                factory.createFactory(context, it),
                { drawable: Drawable? -> setImageDrawable(drawable) }
            )
        }

        // Any result other than a true value, including null, sets GONE, so a hidden button takes
        // no layout space.
        val onVisibleChanged: (Any?) -> Unit = { visible ->
            visibility = if ((visible as LogicResult?)?.value == true) VISIBLE else GONE
        }
        primaryLogic.observe(screen, FunctionObserver(24, onVisibleChanged))
        // This matches the handling in ActionBarButton: anything but true disables the button and
        // dims it to 30% alpha.
        val onEnabledChanged: (Any?) -> Unit = { result ->
            val enabled = (result as LogicResult?)?.value
            isEnabled = enabled == true
            alpha = if (enabled == true) 1f else 0.3f
        }
        secondaryLogic.observe(screen, FunctionObserver(24, onEnabledChanged))

        // Events for this subscription arrive through onEvent below, which checks only the
        // SCREEN_LIFECYCLE channel.
        eventBus.getScreenLifecycle().subscribe(screen, this, "SCREEN_SHOWN")
    }

    override fun onEvent(channel: String, key: String, value: String?) {
        if (channel == "SCREEN_LIFECYCLE") {
        }
    }

}
