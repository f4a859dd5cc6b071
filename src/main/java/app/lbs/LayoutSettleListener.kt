/*
 * A one-shot global-layout listener that acts once views have real measured sizes. The mode picks
 * one of seven adjustments to the LBS screen. Each branch unregisters itself first, so one
 * registration runs exactly once. Modes 0 and 1 attach a 400 ms Fade to the view, store it on the
 * activity and hide the view. Modes 2 and 3 animate the bottom sheet's peek height, and mode 4
 * sizes the details view. Mode 5 collapses the sheet and chains mode 6, which the else branch
 * handles together with any unknown mode.
 */
package app.lbs

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import app.binding2.LbsMainBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import hr.telleza.android.core.ui.lbs.LBSActivity
import hr.telleza.android.core.ui.widget.lbs.LBSDetailsView
import hr.telleza.android.core.ui.widget.lbs.LBSSearchView
import androidx.transition.Fade

/**
 * Ajusta as vistas da tela LBS depois do layout, conforme o modo.
 */
class LayoutSettleListener(val view: View, val activity: LBSActivity, val mode: Int) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        when (mode) {

            MODE_searchView -> {
                // Removing the listener before doing anything keeps this work from repeating on
                // every later layout pass.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val searchView = view as LBSSearchView
                searchView.run {

                    val transition = Fade().apply {
                        duration = 400L
                    }
                    // Inside run, this is the search view, so the fade targets exactly that view.
                    searchView.run { transition.addTarget(this) }
                    this@LayoutSettleListener.activity.lbsSearchTransition = transition
                    // The view is hidden only after the transition has been handed to the
                    // activity.
                    visibility = View.GONE
                }
            }

            MODE_background -> {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val searchView = view as FrameLayout
                searchView.run {
                    val transition = Fade().apply {
                        duration = 400L
                    }
                    searchView.run { transition.addTarget(this) }
                    this@LayoutSettleListener.activity.lbsBackgroundTransition = transition
                    visibility = View.GONE
                }
            }

            MODE_initHeight -> {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // measuredHeight is valid only after layout, which is why this runs from the
                // listener. For example, a 120 px collapsed view plus a 48 px progress container
                // gives a peek of 168.
                val collapsedHeight = activity.lbsBinding.detailsView.getCollapsedView().measuredHeight
                val peek = (activity.binding as LbsMainBinding).progressContainer.measuredHeight + collapsedHeight
                activity.detailsBehavior.run {
                    // A hidden sheet gets the new peek at once. Otherwise peekHeight animates from
                    // its current value to the new one over 200 ms.
                    if (state != BottomSheetBehavior.STATE_HIDDEN) {
                        ValueAnimator.ofInt(peekHeight, peek).apply {
                            addUpdateListener(SheetHeightAnimatorListener(this@LayoutSettleListener.activity, 0))
                            duration = 200L
                            start()
                        }
                    } else {
                        peekHeight = peek
                    }
                }
            }

            MODE_showSelection -> {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // This uses the same 168 px style sum as MODE_initHeight and differs only in the
                // animator listener's mode.
                val collapsedHeight = activity.lbsBinding.detailsView.getCollapsedView().measuredHeight
                val peek = (activity.binding as LbsMainBinding).progressContainer.measuredHeight + collapsedHeight
                activity.detailsBehavior.run {
                    if (state != BottomSheetBehavior.STATE_HIDDEN) {
                        ValueAnimator.ofInt(peekHeight, peek).apply {
                            addUpdateListener(SheetHeightAnimatorListener(this@LayoutSettleListener.activity, 1))
                            duration = 200L
                            start()
                        }
                    } else {
                        peekHeight = peek
                    }
                }
            }

            MODE_expandHeight -> {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // The cast only checks the type and throws if the view is not an LBSDetailsView.
                view as LBSDetailsView
                // The details view is set to the main details height minus the bottom bar, for
                // example 900 − 56 = 844 px.
                activity.lbsBinding.detailsView.layoutParams.height =
                    (activity.binding as LbsMainBinding).detailsView.measuredHeight - (activity.binding as LbsMainBinding).bottomBar.measuredHeight
            }

            MODE_hidePeek -> {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val detailsView = view as LBSDetailsView
                // The peek is reset to the collapsed view alone, dropping the progress container
                // part, before the sheet is collapsed.
                activity.detailsBehavior.peekHeight = detailsView.getCollapsedView().measuredHeight
                activity.setDetailsExpanded(false)
                val progressContainer = (activity.binding as LbsMainBinding).progressContainer
                // This chains a second one-shot pass so the container's height is added back once
                // it has been laid out.
                progressContainer.viewTreeObserver.addOnGlobalLayoutListener(LayoutSettleListener(progressContainer, activity, MODE_controls))
            }

            else -> {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                view as FrameLayout
                activity.detailsBehavior.run {
                    // The container height is added to the existing peek, e.g. 120 + 48 = 168. The
                    // container is then pushed down by that full peek.
                    val peek = peekHeight
                    peekHeight = (this@LayoutSettleListener.activity.binding as LbsMainBinding).progressContainer.measuredHeight + peek
                }
                (activity.binding as LbsMainBinding).progressContainer.translationY = activity.detailsBehavior.peekHeight.toFloat()
            }
        }
    }

    /**
     * Mode values passed to the constructor. Any value outside 0–5 takes the same path as
     * MODE_controls.
     */
    companion object {
        const val MODE_searchView = 0
        const val MODE_background = 1
        const val MODE_initHeight = 2
        const val MODE_showSelection = 3
        const val MODE_expandHeight = 4
        const val MODE_hidePeek = 5
        const val MODE_controls = 6
    }

}
