/*
 * Builds a notification card element. It inflates the card layout as soon as it is constructed,
 * but fetches its NotificationViewModel from Koin only when viewModel or getElementViewModel is
 * first read, passing the screen and model as factory parameters. Both accessors share one lazy
 * value, so the view model is created once per view even though the Koin entry is a factory. On
 * bind, it sets the card's margins and wires a click handler on the card.
 */
package hr.telleza.android.ui.erste.adaptive.elements

import androidx.databinding.ViewDataBinding
import android.content.ComponentCallbacks
import android.view.ViewGroup
import app.adaptive.Screen
import app.elements.NotificationViewModel
import app.elements.ViewClickHandler
import app.ui.binding.ItemCardBinding
import elements.ElementViewModel
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.elementsvm.AEAbstractView
import hr.telleza.android.core.ui.extensions.getViewResources
import hr.telleza.services.ae.core.ui.android.model.AENotification
import org.koin.android.ext.android.getKoinScope
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

class AENotificationView(
    screen: Screen,
    model: AENotification,
) : AEAbstractView<AENotification, NotificationViewModel>(screen, model) {

    override fun getBinding(): ViewDataBinding = binding

    @JvmField
    val binding = inflateBinding(R.layout.element_ae_notification) as ItemCardBinding

    private val viewModelLazy: Lazy<NotificationViewModel>

    init {
        // The lambda runs only when the lazy value is first computed, so it builds
        // parametersOf(screen, model) just once.
        val parameters = { parametersOf(screen, model) }
        // Resolve from the screen's own Koin scope when it has one, otherwise from the root scope
        viewModelLazy = if (screen is ComponentCallbacks) {
            val scope = screen.getKoinScope()
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get<NotificationViewModel>(NotificationViewModel::class, null, parameters)
            }
        } else {
            // This check runs during construction, not on first access, so building the view
            // before Koin has started throws IllegalStateException right away.
            val koin = GlobalContext.getOrNull() ?: error("KoinApplication has not been started")
            val scope = koin.scopeRegistry.rootScope
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get<NotificationViewModel>(NotificationViewModel::class, null, parameters)
            }
        }
    }

    override val viewModel: NotificationViewModel
        get() = viewModelLazy.value

    override fun getElementViewModel(): ElementViewModel = viewModelLazy.value

    override fun bind() {
        super.bind()
        val layoutMarginVertical = getViewResources().getDimensionPixelSize(R.dimen.marginSmall)
        val layoutMarginHorizontal = getViewResources().getDimensionPixelSize(R.dimen.marginLarge)

        (binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
            marginStart = layoutMarginHorizontal
            topMargin = layoutMarginVertical
            marginEnd = layoutMarginHorizontal
            bottomMargin = layoutMarginVertical
        }

        binding.cardView.setOnClickListener(ViewClickHandler(this, 0))
    }
}
