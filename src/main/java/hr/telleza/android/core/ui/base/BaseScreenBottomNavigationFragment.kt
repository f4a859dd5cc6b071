/*
 * Keeps one child screen fragment per bottom-navigation tab index and shows, hides or rebuilds
 * those fragments as tab actions arrive. handleAction finds a tab action's index in the screen's
 * action list. It reuses the cached fragment for that index when there is one, and otherwise
 * builds one in showScreen from a screen manager that the action carries or that a deferred call
 * loads. While that load runs, triggerAction is true and the latest non-tab action waits in
 * pendingAction until loading ends. Analytics, presenters and other actions go to the visible
 * child, and handleScreenRefresh drops the tabs after the selected one, saving their elements for
 * their next load.
 */
package hr.telleza.android.core.ui.base

import android.os.Bundle
import android.view.View
import app.binding.toggle.ChannelRegistry
import app.di.ComponentProvider
import dem2.droid.rs.erste.R
import app.ui3.showChildFragment
import app.hooks.AppHooks
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.android.ae.core.screens.AEScreenData
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.core.ui.adaptive.screens.AEScreenBaseFragment
import hr.telleza.android.core.ui.extensions.clientProvider
import hr.telleza.services.ae.core.android.ActionFactory
import hr.telleza.services.ae.core.android.model.AEScreenManager
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.ui.android.model.AEScreenBottomNavigation
import hr.telleza.services.ae.core.ui.android.model.ActionNavigateTab
import kotlin.properties.Delegates
import app.ui.BottomNavigationPage
import app.adaptive.ScreenRegistry

abstract class BaseScreenBottomNavigationFragment :
    AEScreenBaseFragment<AEScreenBottomNavigation, BottomNavigationPage>() {

    /**
     * Falls back to the base analytics when no child fragment is visible.
     */
    final override fun getAnalytics(): ChannelRegistry =
        getVisibleFragment()?.getAnalytics() ?: super.getAnalytics()



    internal var savedIndex : Int = 0

    // While a tab is loading, incoming actions are held back and handled once loading ends
    internal var triggerAction : Boolean by Delegates.observable(false) { _, _, loading ->
        if (!loading) {
            // Runs only on the change to false. The held action is cleared before it is replayed,
            // so it is handled once.
            pendingAction?.let {
                pendingAction = null
                handleAction(it)
            }
        }
    }


    /**
     * Index into the AEScreenBottomNavigation actions list. handleAction sets it to -1 when a tab
     * tag matches no action.
     */
    internal var selectedIndex : Int = 0
    private var initialTag : String? = null
    /**
     * Holds only the latest action received while triggerAction is true; a later one overwrites an
     * earlier one.
     */
    internal var pendingAction : ActionAbstract? = null

    /**
     * Cached child screen per tab index. A missing entry makes the next tab action for that index
     * build the screen again.
     */
    private val fragmentsByIndex = HashMap<Int, AEScreenFragment<*, *>>()
    private val  tagsByIndex = HashMap<Int, String>()

    /**
     * Element lists of dropped tabs, keyed by fragment tag. Each is passed once to the next screen
     * manager load for that tag and then removed.
     */
    private val savedStates = LinkedHashMap<String, List<KeyValuePair>>()
    final override val viewModel: BottomNavigationPage by viewModel()


    /**
     * Pressing back on any tab other than the first returns to the first tab instead of leaving
     * the screen.
     */
    final override fun performDefaultAction(): Boolean {
        if(selectedIndex > 0 ){
            resetToFirstTab()
            return true
        }
        return super.performDefaultAction()

    }

    /**
     * Uses only the first screen of the manager and does nothing when there is none. When f is
     * given, it replaces the elements of this screen's data. Any child with the same tag is
     * removed and the other tabs are hidden, and the new fragment is cached under selectedIndex
     * before it is shown.
     */
    fun showScreen(d : AEScreenManager, f : List<KeyValuePair>?){
        with(d.screens ?: emptyList()){
            if(this.isEmpty()) return
            val s = this[0]

            f?.let {

                screenData.elements = it
            }

            // Check if a fragment with the same tag already exists and remove it
            childFragmentManager.findFragmentByTag(s.tag)?.let {
                val transaction = childFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                transaction.remove(it)
                if (!childFragmentManager.isStateSaved) transaction.commit() else transaction.commitAllowingStateLoss()
            }
            hideAllFragments()

            // The fragment is created through the screen factory, with screen data built for index
            // 0 of the manager.
            val fragment = AEScreenData(d, 0, null).run{
                (factory as ComponentProvider).screenFactory.createScreen(s, this, requireContext())
            }

            fragmentsByIndex[selectedIndex] = fragment
            tagsByIndex[selectedIndex] = s.tag
            onTabSelected(selectedIndex)
            showChildFragment(fragment, s.tag)
            // The screen's view model is read from the fragment, so it must be attached first.
            childFragmentManager.executePendingTransactions()
            // From here viewModel forwards to the view model of the tab being shown.
            viewModel.delegate = fragment.viewModel
        }

    }


    /**
     * With exactly one cached fragment, that one is returned even when hidden. Otherwise the first
     * visible one is returned, or null when none is visible or the cache is empty.
     */
    fun getVisibleFragment() : AEScreenFragment<*, *>?{
        return if(fragmentsByIndex.size != 1){
            fragmentsByIndex.values.firstOrNull { it.isVisible }
        }else{
            fragmentsByIndex.values.first()
        }
    }

    /**
     * Commits one transaction per cached fragment, and fragments not yet added get an empty one.
     * Once state is saved, commits allow state loss, because commit would throw at that point.
     */
    fun hideAllFragments() {

        fragmentsByIndex.values.forEach { fragment ->

            val transaction = childFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
            if(fragment.isAdded){
                transaction.hide(fragment)

            }
            if (!childFragmentManager.isStateSaved) transaction.commit() else transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Hook called with the index being shown; the base version does nothing.
     */
    open fun onTabSelected(index : Int){



    }

    /**
     * Handles the nested action of the first tab action, if any, then shows the cached first-tab
     * fragment and refreshes it. When no tag is recorded for index 0, the first tab action itself
     * is handled, which loads that tab.
     */
    fun resetToFirstTab(){

        val first = (screen as AEScreenBottomNavigation).actions.getOrNull(0)

        if(first != null && first is ActionNavigateTab){
            first.action?.let {
                handleAction(it)
            }
        }

        hideAllFragments()
        onTabSelected(0)

        // Set after hideAllFragments and onTabSelected, so onTabSelected(0) runs while
        // selectedIndex still holds the previous tab.
        selectedIndex  = 0

        if(tagsByIndex[0] != null){

            fragmentsByIndex[selectedIndex]?.let {f->
                val transaction = childFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                if(f.isAdded){ transaction.show(f) }
                if (!childFragmentManager.isStateSaved) transaction.commit() else transaction.commitAllowingStateLoss()

                f.showScreen()

            }
        }
        else{
            if(first!=null) handleAction(first)
        }
    }

    final override fun handleAction(action: ActionAbstract) {
        when(action.typeName){


            "ActionNavigateTab"->{

                val tabRequest = (action as ActionNavigateTab)

                // Matched by tag among the tab actions. For tags [home, cards, more], a request
                // tagged cards gives 1, and an unknown tag gives -1.
                selectedIndex = (screen as AEScreenBottomNavigation).actions.indexOfFirst { it is ActionNavigateTab && it.tag == tabRequest.tag }

                if(selectedIndex >= 0){

                    //If the tab request carries its own screens, drop the cached fragment of this tab
                    if(tabRequest.screenManager!=null){
                        // A request carrying a screen manager forces a rebuild. If that manager
                        // has a screen with the tab's tag, the cached fragment is dropped so that
                        // the branch below shows the new screen.
                        val screens = tabRequest.screenManager?.screens

                        screens?.let{screens->

                            screens.firstOrNull() {it.tag == tabRequest.tag }?.let {
                                fragmentsByIndex.remove(this.selectedIndex)
                            }
                        }
                    }
                }

                // A cached tab is reused: the view model delegates to it, and its parameters, when
                // present, replace the screen data elements before it is shown.
                if(fragmentsByIndex.containsKey(selectedIndex) && fragmentsByIndex[selectedIndex]!= null){

                    val fragment = fragmentsByIndex[selectedIndex]
                    val tag = tagsByIndex[selectedIndex]

                    viewModel.delegate = fragment?.viewModel

                    tabRequest.parameters?.let{

                        screenData.elements = it
                    }

                    // The first tab always goes through resetToFirstTab, which handles its nested
                    // action and refreshes the screen.
                    if(selectedIndex  == 0){
                        resetToFirstTab()
                        return
                    }
                    hideAllFragments()
                    onTabSelected(selectedIndex)
                    if(selectedIndex == 0 && initialTag == null) initialTag = tag

                    fragment?.let { f->

                        showChildFragment(f, tag)
                        //If tab has any action, handle it
                        tabRequest.action?.let {
                            handleAction(it)
                        }

                        this.showScreen()

                    }
                }
                else{

                    val d = tabRequest.screenManager

                    if(d == null){
                        // Nothing happens when the activity or its client provider is missing.
                        activity?.let { a ->
                            val clientProvider = a.clientProvider ?: return
                            // Set before the call so that non-tab actions arriving meanwhile are
                            // held. It is reset after showScreen on success or on failure, and
                            // either reset replays the held action. Saved elements for this tag,
                            // if any, are passed once and removed.
                            triggerAction = true
                            AppHooks.createDeferredResult(
                                    ActionFactory.getScreenManager(
                                            clientProvider,
                                            tabRequest.tag,
                                            savedStates.remove(tabRequest.tag)
                                    )
                            ) { screenManager ->
                                showScreen(screenManager as AEScreenManager, tabRequest.parameters)
                                triggerAction = false
                            }.apply { onFailure = { triggerAction = false } }.showSafely(childFragmentManager)
                        }
                    }
                    else{
                        // A carried screen manager is shown directly, and it is then cleared on
                        // the request so that handling the same request object again does not
                        // rebuild from it.
                        showScreen(d,tabRequest.parameters)
                        tabRequest.action?.let {
                            handleAction(it)
                        }
                        tabRequest.screenManager = null
                    }
                }
            }
            else->{

                // Non-tab actions go to the visible child, or to the base handling when no child
                // is visible.
                if(getVisibleFragment()!=null){

                    //Handle action only when screens arent loading (triggered by tab)

                    if(!triggerAction) {
                        getVisibleFragment()?.handleAction(action)
                    }
                    else{

                        pendingAction = action
                    }
                }
                else{
                    super.handleAction(action)
                }
            }
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs onTabSelected again for the current index whenever the tab items change.
        viewModel.items.observe(viewLifecycleOwner) { onTabSelected(selectedIndex) }
    }

    final override fun getPresenters() = getVisibleFragment()?.getPresenters() ?: super.getPresenters()

    final override fun runTagAction() {
        // Removes the action stored for the visible child's tag from ScreenRegistry and handles
        // it.
        ScreenRegistry.screenActions.remove(getVisibleFragment()?.tag)?.let {
            handleAction(it)
        }
    }

    /**
     * Tabs with a higher index than the selected one lose their cached fragment and tag, and each
     * dropped fragment's elements are kept in savedStates under its fragment tag for its next
     * load. With selectedIndex 1 and tabs 0 to 3 cached, tabs 2 and 3 are dropped.
     */
    fun handleScreenRefresh(){

        //Find all tabs after the currently selected one and keep their screen state for reloading
        val keysToClear = tagsByIndex.entries.asSequence().filter { it.key > selectedIndex }.map { it.key }.toList()

        keysToClear.forEach { k->
            tagsByIndex.remove(k)
            fragmentsByIndex.remove(k)?.let { f->
                f.tag?.let { key -> savedStates[key] = f.getScreenElements() }
            }
        }

        if(keysToClear.contains(selectedIndex)){

            val action = (screen as AEScreenBottomNavigation).actions.getOrNull(selectedIndex)
            if(action!= null){
                handleAction(action)
            }
        }
    }
}
