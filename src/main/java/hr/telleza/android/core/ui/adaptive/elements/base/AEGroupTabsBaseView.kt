/*
 * Base view for a tabbed group. It builds a tab strip from the model's tabs, and on each selection
 * it replaces the content of container with that tab's element view, which is created once and
 * cached in tabViews. Its view model is resolved lazily through Koin, from the screen's scope when
 * the screen is a ComponentCallbacks and from the root scope otherwise. bind calls bindContent
 * first, and container and tabs are lateinit and used right after, so they must be set by then.
 * bind then selects the initial tab and observes the view model's updates, which rename tabs, and
 * pending, which selects a tab by index.
 */
package hr.telleza.android.core.ui.adaptive.elements.base

import android.content.ComponentCallbacks
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView
import androidx.databinding.ViewDataBinding

import app.ae.tabs.TabGroupViewModel
import app.action.AppUtils
import app.adaptive.GroupElementHost
import app.adaptive.Screen
import adapters.BindingAdapters
import app.support.KoinContext
import elements.ElementViewModel
import app.hooks.AppHooks
import app.adapter.ViewProvidingElement

import com.google.android.material.tabs.TabLayout

import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.android.ae.core.elementsvm.groups.AEGroupAbstractView
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.model.AEGroupTabs

abstract class AEGroupTabsBaseView<B: ViewDataBinding>(screen: Screen, model: AEGroupTabs):
    AEGroupAbstractView<AEGroupTabs, TabGroupViewModel>(screen, model), GroupElementHost {

    lateinit var container: ViewGroup
    lateinit var tabs: TabLayout

    /**
     * Creation waits until first access and is synchronized, so the view model is made only once.
     * Its parameters carry the screen and the model.
     */
    val viewModelLazy: Lazy<TabGroupViewModel>

    init {
        // Resolve the view model from the screen's scope, or from the global one
        val parameters = { BindingAdapters.parametersOf(this.screen, this.model) }
        val owner = this.screen
        val factory: () -> TabGroupViewModel
        if (owner is ComponentCallbacks) {
            val scope = AppUtils.getKoinScope(owner)
            factory = { scope.get(TabGroupViewModel::class, null, parameters) as TabGroupViewModel }
        } else {
            // Construction fails here when the screen is not a ComponentCallbacks and Koin has not
            // been started.
            val koin = KoinContext.koin ?: throw IllegalStateException("KoinApplication has not been started")
            val scope = koin.scopeRegistry.rootScope
            factory = { scope.get(TabGroupViewModel::class, null, parameters) as TabGroupViewModel }
        }
        viewModelLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, factory)
    }

    /**
     * Maps a tab index to its created element view and is sized to the tab count. Entries are
     * never removed, so going back to a tab reuses its element.
     */
    val tabViews: HashMap<Int, ElementViewModel> = HashMap((model as AEGroupTabs).tabs.size)


    override val viewModel get() = viewModelLazy.value

    override val viewGroup: ViewGroup
        get() = container

    /**
     * index must be a valid position in the model's tabs, or the lookup throws. The tab's action,
     * if it has one, is handled before the content is swapped.
     */
    fun selectTab(index: Int) {
        val item = model as AEGroupTabs
        item.tabs[index].action?.let { screen.handleAction(it) }
        var group = container

        val wrapper = LinearLayout(screen.getContext())
        wrapper.orientation = LinearLayout.VERTICAL

        // Emptying the wrapped inner groups and then the container detaches the previous tab's
        // views before new content is added.
        AppUtils.wrapGroup(group).forEach {
            (it as? ViewGroup)?.removeAllViews()
        }
        group.removeAllViews()

        var isGroupWithChildren = false
        var view:View? = null
        // For a cached element, only its views are created and attached again; it is not bound
        // again.
        if (tabViews.containsKey(index)) {
            tabViews[index]?.let { viewModel ->
                if (viewModel is GroupElementHost) {
                    isGroupWithChildren = true
                } else {
                    isGroupWithChildren = false
                }

                if (viewModel is ViewProvidingElement) {
                    viewModel.createView(null)?.let {
                        wrapper.addView(it)
                        viewModel.onViewAttached()
                    }
                }

                view = viewModel.view
            }
        } else {
            // The host screen has to be an AEScreenFragment
            (screen as AEScreenFragment<*, *>).factory
            // On the first visit the element is created, added to children, bound and cached
            // before its views are made.
            val vm = AppHooks.sharedInstance.createElementView(screen, item.tabs[index].content, wrapper)
            children.add(vm) // Life-cycle of group inner element
            vm.bind()

            tabViews[index] = vm

            if (vm is GroupElementHost) {
                isGroupWithChildren = true
            } else {
                isGroupWithChildren = false
            }

            if (vm is ViewProvidingElement) {
                vm.createView(null)?.let {
                    wrapper.addView(it)
                    vm.onViewAttached()
                }
            }

            view = vm.view
        }
        // A view that still has a parent is detached first, because adding a view that already has
        // a parent throws IllegalStateException.
        view?.let {
            // Views can have parents - fix this
            val parent = it.parent
            if (parent is ViewGroup) {
                parent.removeView(it)
            }
            wrapper.addView(it)
        }

        // A group host is added as it is, while other content is placed inside a NestedScrollView
        // so it can scroll.
        if (!isGroupWithChildren) {
            // Content that is not a group gets wrapped in a scroller
            val scroller = NestedScrollView(screen.requireContext(), null)
            scroller.addView(wrapper)
            group = scroller
        } else {
            group = wrapper
        }

        container.addView(group)
    }

    override fun getElementViewModel(): ElementViewModel {
        return viewModelLazy.value
    }

    override fun bind() {
        bindContent()

        super.bind()
        // Create the tabs
        val item = model as AEGroupTabs
        val itemKey = item.selectedTab
        // A null selectedTab gives index 0. A key that matches no tab gives -1: the strip still
        // marks the first tab as selected through addTab, but bind itself loads no content.
        val itemIndex = if (itemKey == null) 0 else item.tabs.indexOfFirst { itemKey.equals(it.key) }
        for ((index, value) in item.tabs.withIndex()) {
            val tab = tabs.newTab()
            tab.text = value.title
            // Only the first tab added is selected on add, and the matching tab is then selected
            // explicitly below.
            tabs.addTab(tab, tabs.tabCount == 0)

            if (index == itemIndex) {
                tabs.selectTab(tab, true)
                selectTab(index)
            }
        }

        // A key that matches no tab gives index -1, for which getTabAt returns null, so no tab is
        // renamed.
        viewModelLazy.value.updates.observeScreen(screen) { pair: KeyValuePair ->
            val index = item.tabs.indexOfFirst { input -> input.key == pair.key }
            tabs.getTabAt(index)?.text = pair.value
        }

        // Unlike the initial selection, this only swaps the content and does not change which tab
        // the strip shows as selected.
        viewModelLazy.value.pending.observeScreen(screen) { index: Int ->
            selectTab(index)
        }
    }

    abstract fun bindContent()
}
