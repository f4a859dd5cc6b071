/*
 * Presents an AENotification model as a tappable card. The card layout is inflated into the
 * binding, and a NotificationViewModel is fetched lazily through Koin with the screen and model as
 * parameters. bind runs the base binding, then sets the root's outer margins from dimension
 * resources and routes card clicks to a ViewClickListener. The root must already carry
 * MarginLayoutParams, since the cast throws otherwise.
 */
package hr.telleza.android.core.ui.adaptive.elements

import androidx.databinding.ViewDataBinding
import app.adaptive.Screen
import android.content.ComponentCallbacks
import android.view.ViewGroup
import app.ui.clicks.ViewClickListener
import app.binding2.CardItemBinding
import dem2.droid.rs.erste.R
import org.koin.android.ext.android.getKoinScope
import hr.telleza.android.ae.core.elementsvm.AEAbstractView
import hr.telleza.android.core.ui.extensions.getViewResources
import hr.telleza.services.ae.core.ui.android.model.AENotification
import app.support.KoinContext
import org.koin.core.parameter.parametersOf
import app.adaptive.bindings.NotificationViewModel

private const val MARGIN_DIMEN_ID = R.dimen.marginSmall

class AENotificationView(screen: Screen, model: AENotification) :
    AEAbstractView<AENotification, NotificationViewModel>(screen, model) {

    override fun getBinding(): ViewDataBinding = binding

    @JvmField
    val binding = inflateBinding(R.layout.element_ae_notification) as CardItemBinding

    // Resolved from the screen's scope, or from the root scope when the screen has none
    override val viewModel: NotificationViewModel by run {
        val parameters = { parametersOf(this.screen, this.model) }
        if (screen is ComponentCallbacks) {
            val scope = screen.getKoinScope()
            lazy<NotificationViewModel>(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get(NotificationViewModel::class, null, parameters)
            }
        } else {
            // Checked while the delegate is set up at construction, so a missing Koin application
            // fails when the view is built.
            val injector = KoinContext.koin ?: error("KoinApplication has not been started")
            val scope = injector.scopeRegistry.rootScope
            lazy<NotificationViewModel>(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get(NotificationViewModel::class, null, parameters)
            }
        }
    }

    override fun bind() {
        super.bind()

        val marginSmallPx =
            getViewResources().getDimensionPixelSize(MARGIN_DIMEN_ID)

        val marginLargePx =
            getViewResources().getDimensionPixelSize(R.dimen.marginLarge)

        // The start and end sides get the large margin, and the top and bottom get the small one,
        // all in pixels.
        binding.root.apply {
            (layoutParams as ViewGroup.MarginLayoutParams).run {
                marginStart = marginLargePx
                topMargin = marginSmallPx
                marginEnd = marginLargePx
                bottomMargin = marginSmallPx
            }
        }

        // The listener goes on cardView rather than the root, and receives this element and the
        // fixed value 2.
        binding.cardView.setOnClickListener(ViewClickListener(this, 2))
    }
}
