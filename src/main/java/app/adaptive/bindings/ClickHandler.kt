/*
 * Acts as one click listener for three kinds of target, choosing the behaviour by mode and casting
 * its three untyped slots to the types that mode expects. Mode 0 debounces a button view and
 * passes its button's action to the screen. Mode 1 passes a toolbar action to the screen and then
 * hides the keyboard. Any other mode logs an event and toggles a working-hours panel. Slots that
 * don't match the mode fail only at click time, with a ClassCastException.
 */
package app.adaptive.bindings

import android.view.View
import hr.telleza.android.core.ui.adaptive.elements.AEButtonView
import hr.telleza.android.core.ui.widget.AEToolbarView
import hr.telleza.android.core.ui.widget.lbs.LBSDetailsView
import hr.telleza.android.core.ui.extensions.hideSoftInputFrom
import hr.telleza.services.ae.core.android.model.ActionLogicWrapper
import hr.telleza.services.ae.core.ui.android.model.AEButton
import hr.telleza.services.ae.core.ui.android.model.POIWorkingHours
import kotlin.jvm.internal.Ref
import app.adaptive.Screen
import app.analytics.EventTracker

class ClickHandler : View.OnClickListener {
    /**
     * Mode 1 shortcut. Note the swap: the action goes into secondary and the screen into primary.
     */
    constructor(screen: Screen, actionLogic: ActionLogicWrapper, toolbarView: AEToolbarView) : this(actionLogic, screen, 1, toolbarView)

    val mode: Int
    val primary: Any?
    val secondary: Any?
    val tertiary: Any?

    constructor(secondary: Any?, primary: Any?, mode: Int, tertiary: Any?) {
        this.mode = mode
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                with(secondary as AEButtonView) {
                    val currentTimeLong = System.currentTimeMillis()
                    // Clicks closer together than clickDelay, measured in milliseconds, are
                    // dropped. With lastClickTime 1000 and clickDelay 500, a click at 1400 is
                    // ignored and a click at 1600 fires.
                    if (currentTimeLong - lastClickTime > clickDelay) {
                        lastClickTime = currentTimeLong
                        (primary as Screen).handleAction((tertiary as AEButton).button.action)
                    }
                }
            }
            1 -> {
                with(primary as Screen) {
                    val actionLogic = secondary as ActionLogicWrapper
                    val toolbar = tertiary as AEToolbarView
                    handleAction(actionLogic.action)
                    toolbar.context?.let { it.hideSoftInputFrom(view) }
                }
            }
            else -> {
                val workingHours = primary as POIWorkingHours?
                val view = secondary as LBSDetailsView
                // The flag lives in a shared Ref, so its state persists across clicks. Each click
                // flips it and runs the animation in the matching direction.
                val isVisibleBoolean = tertiary as Ref.BooleanRef
                EventTracker.trackEvent(view.styleHelper.eventTracker, "lbsPoiDetailService", workingHours?.javaClass?.name, 0)
                with(view.binding) {
                    if (!isVisibleBoolean.element) {
                        iconView.animate().rotation(-90f)
                        view.workingHoursAnimator.start()
                        isVisibleBoolean.element = true
                    } else {
                        iconView.animate().rotation(90f)
                        view.workingHoursAnimator.reverse()
                        isVisibleBoolean.element = false
                    }
                }
            }
        }
    }
}
