/*
 * One bottom sheet callback serves several kinds of owner, and the integer mode picks both the
 * type that target is cast to and the reaction that runs. On state changes, mode 0 cancels a
 * dialog and mode 1 dismisses a dialog fragment once the sheet is hidden. Mode 2 runs a pull-up
 * screen's primary or secondary action. Mode 3 tracks expand and collapse events for an
 * LBSActivity and clears its selection on hide. Mode 4 switches a scan fragment between code entry
 * and camera scanning. During slides, modes 2, 3 and 4 move or fade their own views, and any other
 * mode dims a PreloginActivity overlay. A target whose type does not match its mode fails with a
 * ClassCastException at the first callback that casts it.
 */
package app.bottomsheet

import android.view.View
import app.analytics.EventTracker
import app.binding.card.ModalPullUpFragment
import app.binding2.LbsMainBinding
import app.binding2.PreloginActivationBinding
import app.ui.binding.PreloginActivityBinding
import app.ui3.hideKeyboard
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.lbs.LBSActivity
import hr.telleza.android.core.ui.prelogin.activation.NewActivationScanFragment
import hr.telleza.android.ui.erste.prelogin.PreloginActivity
import hr.telleza.services.ae.core.ui.android.model.AEScreenModalPullUp

/** Shared bottom sheet callback; [mode] tells which kind of owner [target] is. */
class BottomSheetCallbackAdapter(
    val target: Any,
    var mode: Int
) : BottomSheetBehavior.BottomSheetCallback() {

    /**
     * Mode 1 is implied here, so a dialog fragment passed alone is dismissed when its sheet is
     * hidden.
     */
    constructor(secondObj: BottomSheetDialogFragment) : this(secondObj, 1)

    /**
     * Modes outside 0 to 4 fall through this when with no effect; only onSlide has a fallback
     * branch.
     */
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (mode) {
            // Dialog.cancel notifies any cancel listener before dismissing, unlike a plain
            // dismiss.
            0 -> if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                (target as BottomSheetDialog).cancel()
            }
            1 -> if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                (target as BottomSheetDialogFragment).dismiss()
            }
            2 -> when (newState) {
                // Fully expanding the sheet runs the screen's primary action, if it has one; the
                // screen must be an AEScreenModalPullUp or the cast throws.
                BottomSheetBehavior.STATE_EXPANDED -> (target as ModalPullUpFragment).apply {
                    (screen as AEScreenModalPullUp).primaryAction?.let { handleAction(it) }
                }
                BottomSheetBehavior.STATE_HIDDEN -> (target as ModalPullUpFragment).apply {
                    // onHidden is called before the secondary action, so the fragment's own hide
                    // handling comes first.
                    onHidden()
                    (screen as AEScreenModalPullUp).secondaryAction?.let { handleAction(it) }
                }
            }
            3 -> when (newState) {
                // Only expand and collapse are tracked, each under its own event name; dragging
                // and settling send nothing.
                BottomSheetBehavior.STATE_EXPANDED -> (target as LBSActivity).apply {
                    EventTracker.trackEvent(appInstance.eventTracker, "lbsPoiDetailExpand", null, 0)
                }
                BottomSheetBehavior.STATE_COLLAPSED -> (target as LBSActivity).apply {
                    EventTracker.trackEvent(appInstance.eventTracker, "lbsPoiDetailCollapse", null, 0)
                }
                // Hiding the detail sheet drops the selected point and the marker cache, then
                // redraws with no selection.
                BottomSheetBehavior.STATE_HIDDEN -> (target as LBSActivity).apply {
                    viewModel.poiDetails = null
                    viewModel.markerCache.clear()
                    refreshPoi(null)
                }
            }
            4 -> when (newState) {
                // In the expanded state the caption asks for a typed code, and the camera use
                // cases are released; if the camera provider is null, that step is skipped.
                BottomSheetBehavior.STATE_EXPANDED -> (target as NewActivationScanFragment).apply {
                    binding.captionView.text =
                        getString(R.string.registration__subtitle_first_step_insert_code)
                    cameraProvider?.unbindAll()
                }
                // Collapsing reverses the expanded state: focus leaves the pin input, the camera
                // is bound again and the caption returns to the scan prompt.
                BottomSheetBehavior.STATE_COLLAPSED -> (target as NewActivationScanFragment).apply {
                    binding.pinInput.clearFocus()
                    bindCameraUseCases()
                    (binding as PreloginActivationBinding).captionView.text =
                        getString(R.string.registration__subtitle_first_step_scan_QR_code)
                }
                else -> (target as NewActivationScanFragment).hideKeyboard()
            }
        }
    }

    /**
     * slideOffset runs from 0 at the collapsed height to 1 when fully expanded, and goes negative
     * toward -1 as the sheet moves toward hidden.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        when (mode) {
            // Plain dialog modes have nothing to animate while sliding.
            0, 1 -> {
            }
            2 -> {
                val emp = (target as ModalPullUpFragment)
                // The visible part of the sheet is the parent height minus the sheet's top. When
                // that is smaller than the footer, footer.y is set to the overlap. For example, a
                // parent of 1000, a top of 900 and a footer of 150 give (100 - 150) * -1 = 50.
                // Otherwise the footer's translation is reset to 0.
                emp.footerView?.let { footer ->
                    if ((bottomSheet.parent as View).height - bottomSheet.top < footer.height) {
                        footer.y =
                            (((bottomSheet.parent as View).height - bottomSheet.top - footer.height) * -1).toFloat()
                    } else {
                        footer.translationY = 0f
                    }
                }
            }
            3 -> {
                target as LBSActivity
                // The arrow ratio is forced to 0 on every slide event, whatever the direction.
                target.lbsBinding.detailsView.getArrowView().arrowRatio = 0f

                (target.binding as LbsMainBinding).apply {
                    // Only below the collapsed height is the progress container moved, by the peek
                    // height times the negated offset. A peek of 200 at an offset of -0.5 shifts
                    // it by 100, and at 0 it is back at 0.
                    if (slideOffset <= 0) {
                        progressContainer.translationY = target.detailsBehavior.peekHeight * -slideOffset
                    }
                }
            }
            4 -> (target as NewActivationScanFragment).apply {
                // The arrow ratio maps offset 0 to 1, offset 0.5 to 0 and offset 1 to -1. The
                // submit button fades in as the sheet rises, so it is transparent when collapsed
                // and opaque when expanded.
                binding.arrowView.arrowRatio = 1 - (2 * slideOffset)
                (binding as PreloginActivationBinding).submitButton.alpha = slideOffset
            }
            else -> {
                // The fallback branch expects a PreloginActivity; its dim view's alpha follows the
                // offset directly.
                target as PreloginActivity
                (target.binding as PreloginActivityBinding).apply {
                    dimView.alpha = slideOffset
                }
            }
        }
    }
}
