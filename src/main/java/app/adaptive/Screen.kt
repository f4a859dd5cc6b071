package app.adaptive

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.binding.toggle.ChannelRegistry
import handlers.ActionHandler
import hr.telleza.android.ae.core.screens.AEScreenData
import hr.telleza.services.ae.core.android.model.AEScreenAbstract
import hr.telleza.services.ae.core.android.model.ActionAbstract
import org.koin.core.scope.Scope

/**
 * A shown adaptive screen as its elements see it. The screen fragment implements it: the context,
 * activity and lifecycles are the fragment's own, the elements send their actions to
 * handleAction and talk to each other over the event channels of getAnalytics.
 */
interface Screen : LifecycleOwner, ActionHandler {

    fun getContext(): Context?

    fun requireContext(): Context

    fun getActivity(): FragmentActivity?

    fun getViewLifecycleOwner(): LifecycleOwner

    /** The model of the screen, as the server sent it. */
    fun getScreenModel(): AEScreenAbstract

    /** The screen manager this screen belongs to, its index in it and the refresh action. */
    var screenData: AEScreenData

    /** Runs an action of one of the screen's elements. */
    override fun handleAction(action: ActionAbstract)

    /** Enables the interactive elements whose keys are given. */
    fun updateInteractive(enabledKeys: Array<String>?)

    /** The screen's event channels (main, set, screen lifecycle). */
    fun getAnalytics(): ChannelRegistry

    /** The Koin scope the element view models are taken from. */
    fun getKoinScope(): Scope
}
