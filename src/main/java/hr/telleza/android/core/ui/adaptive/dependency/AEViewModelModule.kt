/*
 * Registers a Koin module in which each definition builds the view model for one screen element
 * from a Screen and a model object supplied at lookup time. A caller asks for the element type it
 * wants and passes the Screen and then the matching model as Koin parameters. Each lambda
 * destructures the two by position and hands both, unchanged, to that element's constructor. Every
 * definition is a factory, so each lookup returns a new instance and nothing is shared between
 * elements or screens. None of this takes effect until the module is loaded into a Koin
 * application.
 */
package hr.telleza.android.core.ui.adaptive.dependency

import app.countdown.ProductAccordionPager
import app.ui.amount.AmountInputElement
import app.exchange.ExchangeRateViewModel
import app.adapter.FieldViewModel
import app.ui.groups.CollapsibleDetailsGroup
import app.ui.groups.CollapsibleGroup
import app.ui.groups.CollapsibleSettingsGroup
import app.ui.groups.RoundedGroup
import hr.telleza.android.core.ui.adaptive.elements.AEActionBarViewModel
import hr.telleza.android.core.ui.adaptive.elements.AEContactsAmountSplitterViewModel
import hr.telleza.android.core.ui.adaptive.elements.AESliderElement
import hr.telleza.android.core.ui.adaptive.elements.AESwipeViewPagerElement
import hr.telleza.android.core.ui.adaptive.elements.base.AEPromoMessageViewModel
import hr.telleza.android.core.ui.adaptive.elements.chart.AEChartViewModel
import hr.telleza.android.core.ui.adaptive.elements.input.aenumberinputspinner.AENumberInputSpinnerViewModel
import hr.telleza.android.core.ui.adaptive.elements.progressstepper.AEProgressStepperViewModel
import hr.telleza.android.core.ui.adaptive.elements.viewpager.AECardSwipeViewPagerViewModel
import hr.telleza.android.core.ui.adaptive.elements.viewpager.AEProductSwipeViewPagerViewModel
import app.adaptive2.BbanInputElement
import app.adaptive2.DateSelectorElement
import app.adaptive2.InputTextValidator
import app.adaptive2.ListSelectorElement
import app.adaptive2.ModelReferenceElement
import app.ui.switches.AEInputSwitchViewModel
import org.koin.dsl.module
import app.adaptive.Screen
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
import hr.telleza.services.ae.core.ui.android.model.AEGroupCollapsibleAbstract
import hr.telleza.services.ae.core.ui.android.model.AEGroupCollapsibleDetails
import hr.telleza.services.ae.core.ui.android.model.AEGroupCollapsibleSettings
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
import hr.telleza.services.ae.core.ui.android.model.AESeparator
import hr.telleza.services.ae.core.ui.android.model.AESlider
import hr.telleza.services.ae.core.ui.android.model.AESwipeViewPager
import hr.telleza.services.ae.core.ui.android.model.AEToolbar
import hr.telleza.services.ae.core.ui.android.model.AEValueHolder
import hr.telleza.services.ae.core.ui.android.model.AEWebView
import app.ae.tabs.TabGroupViewModel
import app.adaptive.bindings.ButtonViewModel
import app.adaptive.bindings.CheckboxVm
import app.adaptive.bindings.ClipboardViewModel
import app.adaptive.bindings.DigitalWalletViewModel
import app.adaptive.bindings.IconSelectorVm
import app.adaptive.bindings.ImageHolderVm
import app.adaptive.bindings.ImageVm
import app.adaptive.bindings.ItemActionViewModel
import app.adaptive.bindings.ItemListSelectorVm
import app.adaptive.bindings.KeyValueListInput
import app.adaptive.bindings.LabelHtmlViewModel
import app.adaptive.bindings.LabelTimerViewModel
import app.adaptive.bindings.LabelViewModel
import app.adaptive.bindings.NotificationViewModel
import app.adaptive.bindings.ProgressBarsVm
import app.adaptive.bindings.ProgressStepperVm
import app.adaptive.bindings.PromoBannerViewModel
import app.adaptive.bindings.RadiosVm
import app.adaptive.bindings.SegmentedInputViewModel
import app.adaptive.bindings.SeparatorViewModel
import app.adaptive.bindings.ToolbarViewModel
import app.adaptive.bindings.ValueElementVm
import app.adaptive.bindings.WebViewVm

/**
 * Koin picks a definition by the type its lambda returns, not by the model that is passed in. Each
 * of the 48 returned types appears here once, so a lookup for a given class always lands on
 * exactly one lambda.
 */
val aeViewModelModule = module {

    // Parameters are read by position and checked against the types declared in the lambda. The
    // Screen must come first and the model second. Passing fewer than two values, or a value of
    // the wrong type at either position, makes the lookup fail instead of building an element.
    // This group takes the abstract collapsible model type, so it accepts any model of that
    // declared type.
    factory { (screen: Screen, model: AEGroupCollapsibleAbstract) ->
        CollapsibleGroup(screen, model)
    }
    // This definition is separate from the one above even though both build collapsible groups.
    // Which class gets built depends on the type the caller requests, not on the runtime class of
    // the model.
    factory { (screen: Screen, model: AEGroupCollapsibleDetails) ->
        CollapsibleDetailsGroup(screen, model)
    }

    factory { (screen: Screen, model: AEGroupRounded) ->
        RoundedGroup(screen, model)
    }

    // The tabs group returns TabGroupViewModel, whose name does not follow the model name. Callers
    // must request that exact class.
    factory { (screen: Screen, model: AEGroupTabs) ->
        TabGroupViewModel(screen, model)
    }

    factory { (screen: Screen, model: AEGroupCollapsibleSettings) ->
        CollapsibleSettingsGroup(screen, model)
    }

    // Worked example: get<LabelViewModel> { parametersOf(screen, label) } reaches this lambda and
    // returns LabelViewModel(screen, label). If the two arguments were swapped, the type check on
    // the first position would fail.
    factory { (screen: Screen, model: AELabel) ->
        LabelViewModel(screen, model)
    }

    factory { (screen: Screen, model: AELabelHTML) ->
        LabelHtmlViewModel(screen, model)
    }

    factory { (screen: Screen, model: AEButton) ->
        ButtonViewModel(screen, model)
    }

    factory { (screen: Screen, model: AEToolbar) ->
        ToolbarViewModel(screen, model)
    }

    factory { (screen: Screen, model: AEItemAction) ->
        ItemActionViewModel(screen, model)
    }

    // Returned class names follow no single suffix (Vm, ViewModel, Element, Group, or none), so
    // the requested type must be copied exactly from this list rather than built from the model's
    // name.
    factory { (screen: Screen, model: AEImage) ->
        ImageVm(screen, model)
    }

    factory { (screen: Screen, model: AESeparator) ->
        SeparatorViewModel(screen, model)
    }

    factory { (screen: Screen, model: AEWebView) ->
        WebViewVm(screen, model)
    }

    // An AEList model produces FieldViewModel, so a lookup for a list element must name
    // FieldViewModel.
    factory { (screen: Screen, model: AEList) ->
        FieldViewModel(screen, model)
    }

    factory { (screen: Screen, model: AEExchangeRateList) ->
        ExchangeRateViewModel(screen, model)
    }

    factory { (screen: Screen, model: AEActionBar) ->
        AEActionBarViewModel(screen, model)
    }

    // Both the swipe view pager here and the slider further down return Element classes rather
    // than ViewModel classes. Requesting a type that is not registered finds no definition.
    factory { (screen: Screen, model: AESwipeViewPager) ->
        AESwipeViewPagerElement(screen, model)
    }

    factory { (screen: Screen, model: AEChart) ->
        AEChartViewModel(screen, model)
    }

    factory { (screen: Screen, model: AEProductSwipeViewPager) ->
        AEProductSwipeViewPagerViewModel(screen, model)
    }

    // The accordion pager model produces ProductAccordionPager from a different package than the
    // other pagers.
    factory { (screen: Screen, model: AEProductAccordionViewPager) ->
        ProductAccordionPager(screen, model)
    }

    factory { (screen: Screen, model: AECardSwipeViewPager) ->
        AECardSwipeViewPagerViewModel(screen, model)
    }

    // The horizontal progress bars model produces ProgressBarsVm. Keep it distinct from the two
    // stepper definitions that follow.
    factory { (screen: Screen, model: AEHorizontalProgressBars) ->
        ProgressBarsVm(screen, model)
    }

    factory { (screen: Screen, model: AENotification) ->
        NotificationViewModel(screen, model)
    }

    // AEProgressStepper produces AEProgressStepperViewModel, while AEHorizontalProgressStepper
    // further down produces ProgressStepperVm. The two pairs are not interchangeable, and mixing
    // them up fails the type check on the model.
    factory { (screen: Screen, model: AEProgressStepper) ->
        AEProgressStepperViewModel(screen, model)
    }

    // Because this is a factory, a second lookup with the same model builds a second
    // ValueElementVm. State held by the first instance is not visible to the second, so a caller
    // that needs continuity must keep its own reference.
    factory { (screen: Screen, model: AEValueHolder) ->
        ValueElementVm(screen, model)
    }

    factory { (screen: Screen, model: AEClipboardObserver) ->
        ClipboardViewModel(screen, model)
    }

    factory { (screen: Screen, model: AEIconSelector) ->
        IconSelectorVm(screen, model)
    }

    factory { (screen: Screen, model: AELabelTimer) ->
        LabelTimerViewModel(screen, model)
    }

    // The file holder model produces KeyValueListInput, another case where the returned class is
    // named after something other than the model.
    factory { (screen: Screen, model: AEFileHolder) ->
        KeyValueListInput(screen, model)
    }

    factory { (screen: Screen, model: AEDigitalWallet) ->
        DigitalWalletViewModel(screen, model)
    }

    factory { (screen: Screen, model: AEContactsAmountSplitter) ->
        AEContactsAmountSplitterViewModel(screen, model)
    }

    factory { (screen: Screen, model: AEPromoMessage) ->
        AEPromoMessageViewModel(screen, model)
    }

    factory { (screen: Screen, model: AEPromoBanner) ->
        PromoBannerViewModel(screen, model)
    }

    // This is the horizontal stepper mapping mentioned above. It takes only
    // AEHorizontalProgressStepper models.
    factory { (screen: Screen, model: AEHorizontalProgressStepper) ->
        ProgressStepperVm(screen, model)
    }

    factory { (screen: Screen, model: AEImageHolder) ->
        ImageHolderVm(screen, model)
    }

    // AEInputText produces InputTextValidator. The definitions from here to the end map the input
    // models to their element classes.
    factory { (screen: Screen, model: AEInputText) ->
        InputTextValidator(screen, model)
    }

    // The amount input model produces AmountInputElement, which is imported from a package outside
    // the adaptive element packages.
    factory { (screen: Screen, model: AEInputAmount) ->
        AmountInputElement(screen, model)
    }

    factory { (screen: Screen, model: AEInputDateSelector) ->
        DateSelectorElement(screen, model)
    }

    factory { (screen: Screen, model: AEInputSwitch) ->
        AEInputSwitchViewModel(screen, model)
    }

    factory { (screen: Screen, model: AEInputCheckbox) ->
        CheckboxVm(screen, model)
    }

    factory { (screen: Screen, model: AEInputRadios) ->
        RadiosVm(screen, model)
    }

    // AEInputItemListSelector and AEInputListSelector on the next definition are different model
    // types with different results: ItemListSelectorVm here, ListSelectorElement there.
    factory { (screen: Screen, model: AEInputItemListSelector) ->
        ItemListSelectorVm(screen, model)
    }

    factory { (screen: Screen, model: AEInputListSelector) ->
        ListSelectorElement(screen, model)
    }

    // The model reference input produces ModelReferenceElement, constructed the same way as the
    // others, with only the Screen and model.
    factory { (screen: Screen, model: AEInputModelReference) ->
        ModelReferenceElement(screen, model)
    }

    factory { (screen: Screen, model: AESlider) ->
        AESliderElement(screen, model)
    }

    // The number input spinner model produces AENumberInputSpinnerViewModel, the one input element
    // here whose class keeps the AE prefix and ViewModel suffix together.
    factory { (screen: Screen, model: AENumberInputSpinner) ->
        AENumberInputSpinnerViewModel(screen, model)
    }

    // The segmented input text model produces SegmentedInputViewModel, separate from the plain
    // text input mapping above.
    factory { (screen: Screen, model: AESegmentedInputText) ->
        SegmentedInputViewModel(screen, model)
    }

    // The last definition maps the BBAN input text model to BbanInputElement. Any new element type
    // needs its own factory added inside this block to become resolvable.
    factory { (screen: Screen, model: AEBBANInputText) ->
        BbanInputElement(screen, model)
    }

}
