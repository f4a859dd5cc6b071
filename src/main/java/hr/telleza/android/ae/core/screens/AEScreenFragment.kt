/*
 * Serves as the base fragment for one adaptive screen. Subclasses supply the view, the screen
 * model, the screen data and a view model. The fragment binds the root element, applies the
 * screen's background image, runs the manager's startup action once, and forwards actions to the
 * hosting ScreenManagerActivity. The root element given to setView is kept in presenter, and the
 * companion helpers search its element tree by key or class, or push validator errors through it.
 * A saved flag keeps the startup action from repeating after recreation, and lifecycle events are
 * published on the view model's channel registry.
 */
package hr.telleza.android.ae.core.screens

import app.binding.toggle.ChannelRegistry
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dem2.droid.rs.erste.R
import base.BaseFragment
import app.action.AppUtils
import app.di.ComponentProvider
import handlers.ActionHandler
import hr.telleza.android.ae.core.elements.decorators.AEDecoratorPresenter
import hr.telleza.android.ae.core.elements.groups.AEGroupAbstractPresenter
import hr.telleza.android.ae.core.elementsvm.AEAbstractView
import hr.telleza.android.ae.core.elementsvm.decorators.AEDecoratorView
import hr.telleza.android.ae.core.elementsvm.groups.AEGroupAbstractView
import hr.telleza.android.ae.core.elementsvm.groups.AEGroupValidatorView
import hr.telleza.services.ae.core.android.model.AEGroupAbstract
import hr.telleza.services.ae.core.android.model.AEGroupValidator
import hr.telleza.services.ae.core.android.model.AEScreenAbstract
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.ui.android.model.AEScreenBase
import app.image.ImageDrawableFactory
import app.image.ImageFactoryHolder
import listeners.KeyedValueListener
import provider.AdaptiveElementsProvider
import app.adaptive.Screen
import app.adaptive.ScreenManagerActivity
import app.adaptive.ScreenRegistry
import app.adaptive.ScreenViewModel
import app.binding.card.ScreenFactory
import elements.ElementViewModel
import elements.ValidatableItem
import kotlin.reflect.KClass
import org.koin.core.scope.Scope

abstract class AEScreenFragment<MODEL : AEScreenAbstract, VIEW_MODEL : ScreenViewModel> :

    BaseFragment(),
    Screen,
    ActionHandler {

    /**
     * The provider is resolved from this fragment's Koin scope on first access only, and the lock
     * makes concurrent first accesses share one instance.
     */
    val lazyFactory: Lazy<Any?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        AppUtils.getKoinScope(this).get<AdaptiveElementsProvider>(AdaptiveElementsProvider::class, null, null)
    }

    var startupActionDone: Boolean = false

    var presenter: ElementViewModel? = null

    companion object {

        /**
         * Walks the tree depth first and sets validationData on every AEGroupValidatorView whose
         * key equals validatorId. It recurses only into group children that are
         * KeyedValueListener; any other item is ignored.
         */
        @JvmStatic
        fun setValidatorErrors(
            item: KeyedValueListener?,
            validatorId: String?,
            errors: List<KeyValuePair>
        ) {
            if (item is AEGroupValidatorView) {
                if (item.key == validatorId) {
                    (item.model as AEGroupValidator).validationData = errors
                }
            }
            if (item is AEGroupAbstractView<*, *>) {
                item.children.forEach { itemChild ->
                    if (itemChild is KeyedValueListener) {
                        setValidatorErrors(itemChild, validatorId, errors)
                    }
                }
            }
        }

        /**
         * Returns the first element, depth first, whose key matches. Decorators never match
         * themselves, but their child is searched. A group matching the key is returned before its
         * children are searched.
         */
        @JvmStatic
        fun findViewByKey(key: String?, item: ElementViewModel?): ElementViewModel? {
            if (item is ValidatableItem && item !is AEDecoratorView<*, *> && (item as ValidatableItem).key == key) {
                return item
            }
            if (item is AEGroupAbstractView<*, *>) {
                item.children.forEach { itemChild ->
                    val found = findViewByKey(key, itemChild)
                    if (found != null) {
                        return found
                    }
                }
                // A group with no matching child ends the search with null.
                return null
            }
            if (item is AEDecoratorView<*, *>) {
                return findViewByKey(key, (item as AEDecoratorView<*, *>).child)
            }
            return null
        }

        /**
         * Follows the same rules as findViewByKey, except that decorator presenters are excluded
         * too. A group presenter whose key matches is still returned by the first check, before
         * the throw is reached.
         */
        @JvmStatic
        fun findPresenterByKey(key: String?, item: ElementViewModel?): ElementViewModel? {
            if (item is ValidatableItem && (item as ValidatableItem).key == key && item !is AEDecoratorPresenter<*> && item !is AEDecoratorView<*, *>) {
                return item
            }
            if (item is AEGroupAbstractPresenter<*>) {
                // searching a group presenter always fails
                throw NullPointerException()
            }
            if (item is AEGroupAbstractView<*, *>) {
                item.children.forEach { itemChild ->
                    val found = findPresenterByKey(key, itemChild)
                    if (found != null) {
                        return found
                    }
                }
                return null
            }
            if (item is AEDecoratorPresenter<*>) {
                // a decorator presenter has no child to search
                return findPresenterByKey(key, null)
            }
            if (item is AEDecoratorView<*, *>) {
                return findPresenterByKey(key, (item as AEDecoratorView<*, *>).child)
            }
            return null
        }

        /**
         * Tests only the item itself and decorator presenters, never descending into group views.
         * A group view that is not an instance of kl therefore yields null, even when one of its
         * children is.
         */
        @JvmStatic
        fun findPresenterByClass(kl: KClass<*>, item: ElementViewModel?): ElementViewModel? {
            if (kl.isInstance(item) && item !is AEDecoratorPresenter<*>) {
                return item
            }
            if (item is AEGroupAbstractPresenter<*>) {
                // searching a group presenter always fails
                throw NullPointerException()
            }
            if (item is AEDecoratorPresenter<*>) {
                // a decorator presenter has no child to search
                return findPresenterByClass(kl, null)
            }
            return null
        }
    }

    abstract override fun getScreenModel(): AEScreenBase

    abstract override var screenData: AEScreenData

    override fun getKoinScope(): Scope = AppUtils.getKoinScope(this)

    abstract fun createView(inflater: LayoutInflater, container: ViewGroup?): View

    /**
     * Stores the root element and also publishes its element view model through
     * viewModel.screenData, so viewModel must already be usable when this is called.
     */
    fun setView(view: AEAbstractView<*, *>) {
        presenter = view
        viewModel.screenData = view.getElementViewModel()
    }

    abstract val viewModel: ScreenViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showsDialog = this.shouldShowDialog()
        // Makes this fragment the action handler of the view model.
        viewModel.actionHandler = this
    }

    /**
     * The order is fixed: create the view, set the background, bind the root element, let the
     * subclass initialise its views, enable every interactive element, load the screen image, run
     * the startup action, then publish SCREEN_INITIALIZED.
     */
    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = createView(inflater, container)
        // Screens are added over one another, so each one covers the screen below with the
        // window's background (a screen image, once loaded, replaces it).
        view.setBackgroundResource(R.color.BG)
        presenter?.let {
            it.bind()
        }
        initViews()
        // A null key array is passed along with true to the root element's update.
        updateInteractive(null)
        val image = getScreenModel().image
        if (image != null) {
            val context = getContext()
            if (context != null) {
                // makes sure the holder is initialised
                ImageFactoryHolder.instance
                val factory = ImageDrawableFactory.getSharedInstance().createFactory(context, image)
                // The loaded drawable replaces the plain background only when it is not null, so a
                // failed load leaves the color in place.
                factory.loadImage(view) { result ->
                    val drawable = result.drawable
                    if (drawable != null) {
                        view.background = drawable
                    }
                }
            }
        }

        val startupAction = screenData.screenManager.action
        // This key must match the one written in onSaveInstanceState; a fresh start with no saved
        // state counts as not done.
        startupActionDone = savedInstanceState?.getBoolean("startuActionDone", false) ?: false
        // Only the first screen of the manager runs the startup action. After a recreation the
        // restored flag stops it from running a second time.
        if (screenData.screenIndex == 0 && startupAction != null && !startupActionDone) {
            handleAction(startupAction)
            startupActionDone = true
        }
        getAnalytics()
            .getScreenLifecycle()
            .publish("SCREEN_INITIALIZED", "true", null)

        return view
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("startuActionDone", startupActionDone)
    }

    /**
     * Actions are dropped when the fragment is not hosted by a ScreenManagerActivity.
     */
    override fun handleAction(action: ActionAbstract) {
        val activity = activity
        if (activity is ScreenManagerActivity) {
            activity.handleAction(action)
        }
    }

    /**
     * The name is resolved through the factory's primaryStore, so a factory that is not a
     * ComponentProvider throws ClassCastException.
     */
    fun findIdByName(name: String): Int {
        return (factory as ComponentProvider).primaryStore.resolveColor(name)
    }

    /**
     * Returns the first match across the presenters in list order. A group presenter in the tree
     * makes this throw.
     */
    fun findPresenter(key: String): ElementViewModel? {
        getPresenters().forEach { presenter ->
            val child: ElementViewModel = findPresenterByKey(key, presenter) ?: return@forEach
            return child
        }
        return null
    }

    /**
     * Keeps only the KeyValuePair entries of the view model's screens.
     */
    fun getScreenElements(): List<KeyValuePair> = viewModel.screens.filterIsInstance<KeyValuePair>()

    val factory: AdaptiveElementsProvider
        get() = lazyFactory.value as AdaptiveElementsProvider

    open fun shouldShowDialog(): Boolean {
        return false
    }

    open fun handleError(exception: Exception): Boolean {
        return false
    }

    /**
     * Navigation is handled before the tag action, and SCREEN_SHOWN is published only after both
     * have been dispatched.
     */
    open fun showScreen() {
        handleNavigation()
        runTagAction()
        getAnalytics()
            .getScreenLifecycle()
            .publish("SCREEN_SHOWN", "true", null)
    }

    override fun updateInteractive(enabledKeys: Array<String>?) {
        // When the root element is not a ValidatableItem, nothing is updated.
        if (presenter is ValidatableItem) {
            (presenter as ValidatableItem).update(true, enabledKeys)
        }
    }

    /**
     * Gives the root element alone, or an empty list before setView is called.
     */
    open fun getPresenters(): List<ElementViewModel> {
        return presenter?.let { listOf(it) } ?: emptyList()
    }

    override fun getAnalytics(): ChannelRegistry {
        return viewModel.cache
    }


    abstract fun initViews()

    /**
     * The cast throws before the tag is unregistered when the factory is not a ComponentProvider.
     * The refresh action runs only when the tag was registered.
     */
    open fun handleNavigation() {
        val tag = getScreenModel().tag
        // the factory has to be a ComponentProvider
        factory as ComponentProvider
        val registered = ScreenFactory.unregisterTag(tag)
        if (registered) {
            screenData.refreshAction?.let { handleAction(it) }
        }
    }

    open fun runTagAction() {
        // Removing the entry means the registered action runs at most once for that tag.
        val action = ScreenRegistry
            .screenActions.remove(getScreenModel().tag)
        if (action != null) {
            handleAction(action)
        }
    }
}
