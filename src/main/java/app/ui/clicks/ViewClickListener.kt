/*
 * Runs one of eighteen click behaviours, chosen by the integer kind, on a target that each branch
 * casts to the type that kind expects. Kinds 0 to 8 take an action from the target's model or
 * holder and pass it to that screen's handleAction. The other kinds dismiss dialogs, go back in a
 * PIN dialog, open app settings, reset a search filter, set a filter group, or publish the clicked
 * view id. Kind and target are only checked against each other when a click happens, so a
 * mismatched pair fails with a ClassCastException then, not at construction.
 */
package app.ui.clicks

import android.content.Intent
import android.net.Uri
import android.view.View
import app.countdown.AccordionProductPageViewHolder
import app.countdown.CardPageViewHolder
import app.countdown.ProductPageViewHolder
import filter.FilterGroupView
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.ae.core.elementsvm.decorators.AEDecoratorActionView
import hr.telleza.android.core.ui.adaptive.elements.AEInputItemListSelectorView
import hr.telleza.android.core.ui.adaptive.elements.AENotificationView
import hr.telleza.android.core.ui.adaptive.elements.input.AEInputListSelectorView
import hr.telleza.android.core.ui.adaptive.elements.viewpager.AECardSwipeViewPagerView
import hr.telleza.android.core.ui.adaptive.elements.viewpager.AEProductSwipeViewPagerView
import hr.telleza.android.core.ui.common.dialogs.BasePinDialog
import hr.telleza.android.core.ui.lbs.LBSFilterDialog
import hr.telleza.android.core.ui.prelogin.dialogs.LoginDialog
import hr.telleza.android.core.ui.prelogin.viewmodel.PreloginActivityViewModel
import hr.telleza.android.core.ui.staticscreens.PermissionDeniedActivity
import hr.telleza.android.core.ui.virtualbranch.text.TextChatWaitingFragment
import hr.telleza.android.core.ui.widget.ParallaxSearchView
import hr.telleza.android.ui.erste.prelogin.ErsteLBSFilterDialog
import hr.telleza.services.ae.core.android.model.AEDecoratorAction
import hr.telleza.services.ae.core.ui.android.model.AECardSwipeViewPager
import hr.telleza.services.ae.core.ui.android.model.AEInputItemListSelector
import hr.telleza.services.ae.core.ui.android.model.AEInputListSelector
import hr.telleza.services.ae.core.ui.android.model.AENotification
import hr.telleza.services.ae.core.ui.android.model.AEProductSwipeViewPager

/**
 * One listener holds one target and kind fixed for its lifetime; onClick reads both on every
 * click.
 */
class ViewClickListener(target: Any, kind: Int): View.OnClickListener {
    /**
     * Its runtime type must match the branch for kind, e.g. kind 9 needs a BasePinDialog and any
     * kind above 16 needs a PreloginActivityViewModel.
     */
    val target: Any
    // Selects which target type the click is handled for
    val kind: Int
    /**
     * v is read only by the else branch, so a null view matters only for kinds outside 0 to 16.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val accView = target as AEDecoratorActionView<*, *>
                // The action is passed to the screen without a null check, unlike kinds 2, 4 and
                // 5, which skip a null action.
                accView.screen.handleAction((accView.model as AEDecoratorAction).action)
            }
            1 -> {
                val aeiiView = target as AEInputItemListSelectorView
                aeiiView.screen.handleAction((aeiiView.model as AEInputItemListSelector).selectorAction)
            }
            2 -> {
                // A notification with no action makes the click do nothing.
                val anView = target as AENotificationView
                (anView.model as AENotification).action?.let { anView.screen.handleAction(it) }
            }
            3 -> {
                val aeilView = target as AEInputListSelectorView
                aeilView.screen.handleAction((aeilView.model as AEInputListSelector).selectorAction)
            }
            4 -> {
                // Nothing is handled when the model has no swipeAction.
                val aecsvpView = target as AECardSwipeViewPagerView
                (aecsvpView.model as AECardSwipeViewPager).swipeAction?.let { aecsvpView.screen.handleAction(it) }
            }
            5 -> {
                // A null action makes the click a no-op.
                val aepsvpView = target as AEProductSwipeViewPagerView
                (aepsvpView.model as AEProductSwipeViewPager).action?.let { aepsvpView.screen.handleAction(it) }
            }
            6 -> {
                val rtprinter = target as CardPageViewHolder
                // The holder's dialog value goes to the adapter's screen, not to a screen on the
                // holder, and is skipped when null.
                rtprinter.dialog?.let { rtprinter.adapter.screen.handleAction(it) }
            }
            7 -> {
                // Kinds 7 and 8 run the same steps on different holder types.
                val rtprinter = target as AccordionProductPageViewHolder
                rtprinter.currencyPickerAction?.let { rtprinter.adapter.screen.handleAction(it) }
            }
            8 -> {
                val rtprinter = target as ProductPageViewHolder
                rtprinter.currencyPickerAction?.let { rtprinter.adapter.screen.handleAction(it) }
            }
            9 -> {
                val basePinDialog = target as BasePinDialog<*>
                basePinDialog.handleBack()
            }
            10 -> {
                val lbsFilterDialog = target as LBSFilterDialog
                // dismissAllowingStateLoss still dismisses after the host has saved its state,
                // where plain dismiss would throw.
                lbsFilterDialog.dismissAllowingStateLoss()
            }
            11 -> {
                val loginDialog = target as LoginDialog
                loginDialog.dismissAllowingStateLoss()
            }
            12 -> {
                val permissionDenied = target as PermissionDeniedActivity
                // This action opens the system app details screen, and the data Uri "package:<this
                // app's package>" tells it which app to show.
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.data = Uri.fromParts("package", permissionDenied.applicationContext.packageName, null)
                permissionDenied.startActivity(intent)
            }
            13 -> {
                (target as TextChatWaitingFragment).showDisconnectPopup()
            }
            14 -> {
                val ps = target as ParallaxSearchView
                with(ps.viewModel) {
                    // The view model's steps run before filterActive is cleared: extraHolder is
                    // set to true and onResult gets an empty KeyValueList.
                    extraHolder.value = true
                    onResult(KeyValueList())
                }
                ps.filterActive = false
            }
            15 -> {
                val fg = target as FilterGroupView
                // Every item in the group takes the toggle switch's current checked state.
                fg.setAllChecked(fg.binding.toggleSwitch.isChecked)
            }
            16 -> {
                val lbsFilterDialog = target as ErsteLBSFilterDialog
                lbsFilterDialog.dismissAllowingStateLoss()
            }
            else -> {
                val prelogin = target as PreloginActivityViewModel
                // Reached by any kind other than 0 to 16; the clicked view's id is published, and
                // v!! throws when v is null.
                prelogin.clickedViewId.value = v!!.id
            }
        }
    }

    init {
        // Both constructor arguments are stored unchanged; no validation of kind or target happens
        // here.
        this.target = target
        this.kind = kind
    }
}
