package app.action

import app.adaptive.Screen
import hr.telleza.android.ae.core.elementsvm.AEAbstractView
import hr.telleza.android.ae.core.elementsvm.AEBroadcastReceiverView
import hr.telleza.android.ae.core.elementsvm.AEUnknownView
import hr.telleza.android.ae.core.elementsvm.decorators.AEDecoratorActionView
import hr.telleza.android.ae.core.elementsvm.decorators.AEDecoratorConstraintView
import hr.telleza.android.ae.core.elementsvm.decorators.AEDecoratorLongClickActionView
import hr.telleza.android.ae.core.elementsvm.decorators.AEDecoratorView
import hr.telleza.android.ae.core.elementsvm.decorators.AEDecoratorViewModel
import hr.telleza.android.ae.core.elementsvm.groups.AEGroupAsyncProtectedView
import hr.telleza.android.ae.core.elementsvm.groups.AEGroupAsyncPublicView
import hr.telleza.android.ae.core.elementsvm.groups.AEGroupConstraintView
import hr.telleza.android.ae.core.elementsvm.groups.AEGroupHorizontalView
import hr.telleza.android.ae.core.elementsvm.groups.AEGroupValidatorView
import hr.telleza.android.ae.core.elementsvm.groups.AEGroupVerticalView
import hr.telleza.android.core.ui.adaptive.elements.AEActionBarView
import hr.telleza.android.core.ui.adaptive.elements.AEButtonView
import hr.telleza.android.core.ui.adaptive.elements.AEClipboardObserverView
import hr.telleza.android.core.ui.adaptive.elements.AESMSReceiverView
import hr.telleza.android.core.ui.adaptive.elements.AEContactsAmountSplitterView
import hr.telleza.android.core.ui.adaptive.elements.AEDigitalWalletView
import hr.telleza.android.core.ui.adaptive.elements.AEFileHolderView
import hr.telleza.android.core.ui.adaptive.elements.AEHorizontalProgressBarsView
import hr.telleza.android.core.ui.adaptive.elements.AEHorizontalProgressStepperView
import hr.telleza.android.core.ui.adaptive.elements.AEIconSelectorView
import hr.telleza.android.core.ui.adaptive.elements.AEImageHolderView
import hr.telleza.android.core.ui.adaptive.elements.AEImageView
import hr.telleza.android.core.ui.adaptive.elements.AEInputCheckboxView
import hr.telleza.android.core.ui.adaptive.elements.AEInputItemListSelectorView
import hr.telleza.android.core.ui.adaptive.elements.AEInputRadiosView
import hr.telleza.android.core.ui.adaptive.elements.AEItemActionView
import hr.telleza.android.core.ui.adaptive.elements.AELabelHTMLView
import hr.telleza.android.core.ui.adaptive.elements.AELabelTimerView
import hr.telleza.android.core.ui.adaptive.elements.AELabelView
import hr.telleza.android.core.ui.adaptive.elements.AENotificationView
import hr.telleza.android.core.ui.adaptive.elements.AEPromoBannerView
import hr.telleza.android.core.ui.adaptive.elements.AEPromoMessageView
import hr.telleza.android.core.ui.adaptive.elements.AESegmentedInputTextView
import hr.telleza.android.core.ui.adaptive.elements.AESeparatorView
import hr.telleza.android.core.ui.adaptive.elements.AESimpleListSelectorView
import hr.telleza.android.core.ui.adaptive.elements.AESliderView
import hr.telleza.android.core.ui.adaptive.elements.AESwipeViewPagerView
import hr.telleza.android.core.ui.adaptive.elements.AEToolbarView
import hr.telleza.android.core.ui.adaptive.elements.AEValueHolderView
import hr.telleza.android.core.ui.adaptive.elements.AEWebViewView
import hr.telleza.android.core.ui.adaptive.elements.chart.AEChartView
import hr.telleza.android.core.ui.adaptive.elements.exchangerates.AEExchangeRateListView
import hr.telleza.android.core.ui.adaptive.elements.groups.AEGroupCollapsibleDetailsView
import hr.telleza.android.core.ui.adaptive.elements.groups.AEGroupCollapsibleSettingsView
import hr.telleza.android.core.ui.adaptive.elements.groups.AEGroupCoreUiAsyncView
import hr.telleza.android.core.ui.adaptive.elements.groups.AEGroupElevatedFooterView
import hr.telleza.android.core.ui.adaptive.elements.groups.AEGroupRoundedView
import hr.telleza.android.core.ui.adaptive.elements.groups.AEGroupTabsView
import hr.telleza.android.core.ui.adaptive.elements.input.AEBBANInputTextView
import hr.telleza.android.core.ui.adaptive.elements.input.AEInputDateSelectorView
import hr.telleza.android.core.ui.adaptive.elements.input.AEInputListSelectorView
import hr.telleza.android.core.ui.adaptive.elements.input.AEInputModelReferenceView
import hr.telleza.android.core.ui.adaptive.elements.input.AEInputTextView
import hr.telleza.android.core.ui.adaptive.elements.input.aeinputamount.AEInputAmountView
import hr.telleza.android.core.ui.adaptive.elements.input.aeinputswitch.AEInputSwitchView
import hr.telleza.android.core.ui.adaptive.elements.input.aenumberinputspinner.AENumberInputSpinnerView
import hr.telleza.android.core.ui.adaptive.elements.list.AEListView
import hr.telleza.android.core.ui.adaptive.elements.progressstepper.AEProgressStepperView
import hr.telleza.android.core.ui.adaptive.elements.viewpager.AECardSwipeViewPagerView
import hr.telleza.android.core.ui.adaptive.elements.viewpager.AEProductAccordionViewPagerView
import hr.telleza.android.core.ui.adaptive.elements.viewpager.AEProductSwipeViewPagerView
import hr.telleza.services.ae.core.android.model.AEBroadcastReceiver
import hr.telleza.services.ae.core.android.model.AEDecorator
import hr.telleza.services.ae.core.android.model.AEDecoratorAction
import hr.telleza.services.ae.core.android.model.AEDecoratorConstraint
import hr.telleza.services.ae.core.android.model.AEDecoratorLongClickAction
import hr.telleza.services.ae.core.android.model.AEGroupAsync
import hr.telleza.services.ae.core.android.model.AEGroupAsyncProtected
import hr.telleza.services.ae.core.android.model.AEGroupAsyncPublic
import hr.telleza.services.ae.core.android.model.AEGroupConstraint
import hr.telleza.services.ae.core.android.model.AEGroupHorizontal
import hr.telleza.services.ae.core.android.model.AEGroupValidator
import hr.telleza.services.ae.core.android.model.AEGroupVertical
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.ui.android.model.AEActionBar
import hr.telleza.services.ae.core.ui.android.model.AEBBANInputText
import hr.telleza.services.ae.core.ui.android.model.AEButton
import hr.telleza.services.ae.core.ui.android.model.AECardSwipeViewPager
import hr.telleza.services.ae.core.ui.android.model.AEChart
import hr.telleza.services.ae.core.ui.android.model.AEClipboardObserver
import hr.telleza.services.ae.core.ui.android.model.AEContactsAmountSplitter
import hr.telleza.services.ae.core.ui.android.model.AEDigitalWallet
import hr.telleza.services.ae.core.ui.android.model.AEExchangeRateList
import hr.telleza.services.ae.core.ui.android.model.AEFileHolder
import hr.telleza.services.ae.core.ui.android.model.AEGroupCollapsibleDetails
import hr.telleza.services.ae.core.ui.android.model.AEGroupCollapsibleSettings
import hr.telleza.services.ae.core.ui.android.model.AEGroupElevatedFooter
import hr.telleza.services.ae.core.ui.android.model.AEGroupRounded
import hr.telleza.services.ae.core.ui.android.model.AEGroupTabs
import hr.telleza.services.ae.core.ui.android.model.AEHorizontalProgressBars
import hr.telleza.services.ae.core.ui.android.model.AEHorizontalProgressStepper
import hr.telleza.services.ae.core.ui.android.model.AEIconSelector
import hr.telleza.services.ae.core.ui.android.model.AEImage
import hr.telleza.services.ae.core.ui.android.model.AEImageHolder
import hr.telleza.services.ae.core.ui.android.model.AEInputAmount
import hr.telleza.services.ae.core.ui.android.model.AEInputCheckbox
import hr.telleza.services.ae.core.ui.android.model.AEInputDateSelector
import hr.telleza.services.ae.core.ui.android.model.AEInputItemListSelector
import hr.telleza.services.ae.core.ui.android.model.AEInputListSelector
import hr.telleza.services.ae.core.ui.android.model.AEInputModelReference
import hr.telleza.services.ae.core.ui.android.model.AEInputRadios
import hr.telleza.services.ae.core.ui.android.model.AEInputSwitch
import hr.telleza.services.ae.core.ui.android.model.AEInputText
import hr.telleza.services.ae.core.ui.android.model.AEItemAction
import hr.telleza.services.ae.core.ui.android.model.AELabel
import hr.telleza.services.ae.core.ui.android.model.AELabelHTML
import hr.telleza.services.ae.core.ui.android.model.AELabelTimer
import hr.telleza.services.ae.core.ui.android.model.AEList
import hr.telleza.services.ae.core.ui.android.model.AENotification
import hr.telleza.services.ae.core.ui.android.model.AENumberInputSpinner
import hr.telleza.services.ae.core.ui.android.model.AEProductAccordionViewPager
import hr.telleza.services.ae.core.ui.android.model.AEProductSwipeViewPager
import hr.telleza.services.ae.core.ui.android.model.AEProgressStepper
import hr.telleza.services.ae.core.ui.android.model.AEPromoBanner
import hr.telleza.services.ae.core.ui.android.model.AEPromoMessage
import hr.telleza.services.ae.core.ui.android.model.AESegmentedInputText
import hr.telleza.services.ae.core.ui.android.model.AESMSReceiver
import hr.telleza.services.ae.core.ui.android.model.AESeparator
import hr.telleza.services.ae.core.ui.android.model.AESimpleListSelector
import hr.telleza.services.ae.core.ui.android.model.AESlider
import hr.telleza.services.ae.core.ui.android.model.AESwipeViewPager
import hr.telleza.services.ae.core.ui.android.model.AEToolbar
import hr.telleza.services.ae.core.ui.android.model.AEValueHolder
import hr.telleza.services.ae.core.ui.android.model.AEWebView

/**
 * The element factory: the view of each element model, by its class. A subclass is matched before
 * its base (AEBBANInputText before AEInputText, AELabelTimer before AELabel, the async and validator
 * groups before the vertical group). An element of no known type gets AEUnknownView.
 */
fun AppUtils.createDefaultView(screen: Screen, element: AdaptiveElement): AEAbstractView<*, *> = when (element) {
    is AELabelTimer -> AELabelTimerView(screen, element)
    is AELabel -> AELabelView(screen, element)
    is AELabelHTML -> AELabelHTMLView(screen, element)
    is AEButton -> AEButtonView(screen, element)
    is AEImage -> AEImageView(screen, element)
    is AEImageHolder -> AEImageHolderView(screen, element)
    is AESeparator -> AESeparatorView(screen, element)
    is AEList -> AEListView(screen, element)
    is AEToolbar -> AEToolbarView(screen, element)
    is AEActionBar -> AEActionBarView(screen, element)
    is AEItemAction -> AEItemActionView(screen, element)
    is AENotification -> AENotificationView(screen, element)
    is AEPromoBanner -> AEPromoBannerView(screen, element)
    is AEPromoMessage -> AEPromoMessageView(screen, element)
    is AEChart -> AEChartView(screen, element)
    is AEWebView -> AEWebViewView(screen, element)
    is AEClipboardObserver -> AEClipboardObserverView(screen, element)
    is AEDigitalWallet -> AEDigitalWalletView(screen, element)
    is AEHorizontalProgressBars -> AEHorizontalProgressBarsView(screen, element)
    is AEHorizontalProgressStepper -> AEHorizontalProgressStepperView(screen, element)
    is AEProgressStepper -> AEProgressStepperView(screen, element)
    is AEBroadcastReceiver -> AEBroadcastReceiverView(screen, element)
    is AESMSReceiver -> AESMSReceiverView(screen, element)
    // Inputs
    is AEBBANInputText -> AEBBANInputTextView(screen, element)
    is AEInputText -> AEInputTextView(screen, element)
    is AEInputAmount -> AEInputAmountView(screen, element)
    is AEInputDateSelector -> AEInputDateSelectorView(screen, element)
    is AEInputListSelector -> AEInputListSelectorView(screen, element)
    is AEInputModelReference -> AEInputModelReferenceView(screen, element)
    is AESegmentedInputText -> AESegmentedInputTextView(screen, element)
    is AEInputCheckbox -> AEInputCheckboxView(screen, element)
    is AEInputRadios -> AEInputRadiosView(screen, element)
    is AEInputSwitch -> AEInputSwitchView(screen, element)
    is AEInputItemListSelector -> AEInputItemListSelectorView(screen, element)
    is AENumberInputSpinner -> AENumberInputSpinnerView(screen, element)
    is AESlider -> AESliderView(screen, element)
    is AEIconSelector -> AEIconSelectorView(screen, element)
    is AEValueHolder -> AEValueHolderView(screen, element)
    is AEFileHolder -> AEFileHolderView(screen, element)
    is AESimpleListSelector -> AESimpleListSelectorView(screen, element)
    is AEContactsAmountSplitter -> AEContactsAmountSplitterView(screen, element)
    is AEExchangeRateList -> AEExchangeRateListView(screen, element)
    // Pagers
    is AESwipeViewPager -> AESwipeViewPagerView(screen, element)
    is AECardSwipeViewPager -> AECardSwipeViewPagerView(screen, element)
    is AEProductSwipeViewPager -> AEProductSwipeViewPagerView(screen, element)
    is AEProductAccordionViewPager -> AEProductAccordionViewPagerView(screen, element)
    // Groups
    is AEGroupAsyncPublic -> AEGroupAsyncPublicView(screen, element)
    is AEGroupAsyncProtected -> AEGroupAsyncProtectedView(screen, element)
    is AEGroupAsync -> AEGroupCoreUiAsyncView(screen, element)
    is AEGroupValidator -> AEGroupValidatorView(screen, element)
    is AEGroupVertical -> AEGroupVerticalView(screen, element)
    is AEGroupHorizontal -> AEGroupHorizontalView(screen, element)
    is AEGroupConstraint -> AEGroupConstraintView(screen, element)
    is AEGroupCollapsibleDetails -> AEGroupCollapsibleDetailsView(screen, element)
    is AEGroupCollapsibleSettings -> AEGroupCollapsibleSettingsView(screen, element)
    is AEGroupElevatedFooter -> AEGroupElevatedFooterView(screen, element)
    is AEGroupRounded -> AEGroupRoundedView(screen, element)
    is AEGroupTabs -> AEGroupTabsView(screen, element)
    // Decorators
    is AEDecoratorAction -> AEDecoratorActionView<AEDecoratorAction, AEDecoratorViewModel>(screen, element)
    is AEDecoratorConstraint -> AEDecoratorConstraintView<AEDecoratorConstraint, AEDecoratorViewModel>(screen, element)
    is AEDecoratorLongClickAction -> AEDecoratorLongClickActionView<AEDecoratorLongClickAction, AEDecoratorViewModel>(screen, element)
    is AEDecorator -> AEDecoratorView<AEDecorator, AEDecoratorViewModel>(screen, element)
    else -> AEUnknownView(screen, element)
}
