/*
 * Shows a promo element's messages as pages of a ViewPager2 and keeps them in step with a view
 * model that holds the current page and an auto-scroll timer. bind fills the adapter from the
 * model, attaches the pager and moves it to each page emitted by the view model's pageState. It
 * also registers this view as an observer of the screen's lifecycle, so bind must run before
 * resume and pause can start and stop the timer. Actions from the adapter's pages go to the
 * screen.
 */
package hr.telleza.android.core.ui.adaptive.elements.base

import app.adaptive.Screen
import android.content.ComponentCallbacks
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import adapters.BindingAdapters
import app.action.AppUtils
import dem2.droid.rs.erste.R
import app.di.ComponentProvider
import elements.ElementViewModel
import hr.telleza.android.ae.core.elementsvm.AEAbstractView
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.core.ui.common.PromoMessageAdapter
import hr.telleza.android.core.ui.extensions.getViewResources
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.ui.android.model.AEPromoMessage
import promo.PromoMessageListener
import app.support.KoinContext

abstract class AEPromoMessageBaseView<BINDING : ViewDataBinding>(
    screen: Screen,
    model: AEPromoMessage
) : AEAbstractView<AEPromoMessage, AEPromoMessageViewModel>(screen, model), DefaultLifecycleObserver,
    PromoMessageListener {

    /**
     * The Koin scope is chosen once, when the object is built. A screen that is ComponentCallbacks
     * gets its own scope, and any other screen gets the global root scope. A missing Koin fails at
     * construction, not at first access, because that check is outside the lazy block.
     */
    override val viewModel: AEPromoMessageViewModel by run {
        // Kept as a lambda so the screen and model are only packed into parameters when the
        // instance is first fetched.
        val parameters = {
            BindingAdapters.parametersOf(
                this@AEPromoMessageBaseView.screen,
                this@AEPromoMessageBaseView.model
            )
        }
        val currentScreen = this@AEPromoMessageBaseView.screen
        if (currentScreen is ComponentCallbacks) {
            val scope = AppUtils.getKoinScope(currentScreen)
            lazy<AEPromoMessageViewModel>(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get(AEPromoMessageViewModel::class, null, parameters)
            }
        } else {
            val koin = KoinContext.koin
                ?: throw IllegalStateException("KoinApplication has not been started")
            val scope = koin.scopeRegistry.rootScope
            lazy<AEPromoMessageViewModel>(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get(AEPromoMessageViewModel::class, null, parameters)
            }
        }
    }

    /**
     * Supplied by subclasses from their binding; bind reads it, so it must be ready by then.
     */
    abstract val viewPager: ViewPager2

    override fun getElementViewModel(): ElementViewModel = viewModel

    /**
     * Held in a field so onActionWithRefresh can reattach the same instance after the reload.
     */
    private val pageTransformer = MarginPageTransformer(
        getViewResources().getDimensionPixelSize(R.dimen.marginNormal)
    )

    /**
     * The screen must be an AEScreenFragment whose factory is a ComponentProvider; otherwise the
     * casts throw while this view is built.
     */
    private val adapter = PromoMessageAdapter(
        screen.requireContext(),
        ((screen as AEScreenFragment<*, *>).factory as ComponentProvider).primaryStore
    )

    override fun bind() {
        super.bind()

        screen.lifecycle.addObserver(this)

        // This class implements PromoMessageListener, which supplies onAction and
        // onActionWithRefresh.
        adapter.placeholderHolder = this

        // A new list, so the adapter works on a copy and never changes the model's messages.
        adapter.items = model.messages.toMutableList()
        adapter.notifyDataSetChanged()

        viewPager.adapter = this@AEPromoMessageBaseView.adapter
        viewPager.setPageTransformer(pageTransformer)
        // Also receives automatic page changes, such as the timer's jump from the last page back
        // to 0.
        viewModel.pageState.observeScreen(screen) { page ->
            viewPager.setCurrentItem(page)
        }
    }

    override fun onCreate(owner: LifecycleOwner) = Unit

    override fun onActionWithRefresh(action: ActionAbstract) {
        // The transformer is detached while the pages are reloaded
        viewPager.setPageTransformer(null)
        adapter.notifyDataSetChanged()
        viewPager.setPageTransformer(pageTransformer)
        screen.handleAction(action)
    }

    override fun onAction(action: ActionAbstract) {
        screen.handleAction(action)
    }

    override fun onResume(owner: LifecycleOwner) {
        val timer = viewModel.timer
        timer.paused = false
        // Message 1 schedules the next automatic page change
        val handler = timer.handler
        // This is the same message that onPause removes, so the two calls undo each other.
        handler.sendMessageDelayed(handler.obtainMessage(1), timer.intervalMillis)
    }

    override fun onPause(owner: LifecycleOwner) {
        // Only message 1 is dropped and paused is left as it is, unlike a drag, which pauses the
        // timer.
        viewModel.timer.handler.removeMessages(1)
    }

    override fun onStart(owner: LifecycleOwner) = Unit

    override fun onStop(owner: LifecycleOwner) = Unit

    /**
     * Stops the screen's lifecycle from keeping this view registered after the screen is gone.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        screen.lifecycle.removeObserver(this)
    }
}
