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
import hr.telleza.android.core.ui.adaptive.elements.chart.LineChartViewModel
import hr.telleza.android.core.ui.adaptive.elements.input.aenumberinputspinner.AENumberInputSpinnerViewModel
import hr.telleza.android.core.ui.adaptive.elements.progressstepper.AEProgressStepperViewModel
import hr.telleza.android.core.ui.adaptive.elements.viewpager.AECardSwipeViewPagerViewModel
import hr.telleza.android.core.ui.adaptive.elements.viewpager.AEProductSwipeViewPagerViewModel
import app.adaptive2.BbanInputElement
import app.adaptive2.DateSelectorElement
import app.adaptive2.InputTextValidator
import app.adaptive2.ListSelectorElement
import app.adaptive2.ModelReferenceElement
import app.ui.switches.AEInputSwitchView2
import org.koin.dsl.module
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
import viewmodels.Sep
import app.adaptive.bindings.ToolbarViewModel
import app.adaptive.bindings.ValueElementVm
import app.adaptive.bindings.WebViewVm

/**
 * Each definition here has no qualifier, so Koin looks it up by its class alone. A second
 * definition for one of these types would override or clash with this one, depending on Koin's
 * override setting. No lambda here resolves anything from the container, so the order of
 * definitions doesn't matter. These instances can also be built without any other module loaded.
 */
val aeViewModelModule = module {

    // Every definition uses factory, not single, so each resolution builds a fresh instance. Two
    // elements of the same kind on one screen therefore never share state. Koin keeps no reference
    // to these instances, so whoever resolves one decides how long it lives.
    factory {
        CollapsibleGroup()
    }
    factory {
        CollapsibleDetailsGroup()
    }

    factory {
        RoundedGroup()
    }

    factory {
        TabGroupViewModel()
    }

    factory {
        CollapsibleSettingsGroup()
    }

    factory {
        LabelViewModel()
    }

    factory {
        LabelHtmlViewModel()
    }

    factory {
        ButtonViewModel()
    }

    factory {
        ToolbarViewModel()
    }

    factory {
        ItemActionViewModel()
    }

    factory {
        ImageVm()
    }

    factory {
        // Registered like the rest, keyed by the class name as written.
        Sep()
    }

    factory {
        WebViewVm()
    }

    factory {
        FieldViewModel()
    }

    factory {
        ExchangeRateViewModel()
    }

    factory {
        AEActionBarViewModel()
    }

    factory {
        AESwipeViewPagerElement()
    }

    factory {
        LineChartViewModel()
    }

    factory {
        AEProductSwipeViewPagerViewModel()
    }

    factory {
        ProductAccordionPager()
    }

    factory {
        AECardSwipeViewPagerViewModel()
    }

    factory {
        ProgressBarsVm()
    }

    factory {
        NotificationViewModel()
    }

    factory {
        AEProgressStepperViewModel()
    }

    factory {
        ValueElementVm()
    }

    factory {
        ClipboardViewModel()
    }

    factory {
        IconSelectorVm()
    }

    factory {
        LabelTimerViewModel()
    }

    factory {
        KeyValueListInput()
    }

    factory {
        DigitalWalletViewModel()
    }

    factory {
        AEContactsAmountSplitterViewModel()
    }

    factory {
        AEPromoMessageViewModel()
    }

    factory {
        PromoBannerViewModel()
    }

    factory {
        ProgressStepperVm()
    }

    factory {
        ImageHolderVm()
    }

    factory {
        InputTextValidator()
    }

    factory {
        AmountInputElement()
    }

    factory {
        DateSelectorElement()
    }

    factory {
        AEInputSwitchView2()
    }

    factory {
        CheckboxVm()
    }

    factory {
        RadiosVm()
    }

    factory {
        ItemListSelectorVm()
    }

    factory {
        ListSelectorElement()
    }

    factory {
        ModelReferenceElement()
    }

    factory {
        AESliderElement()
    }

    factory {
        AENumberInputSpinnerViewModel()
    }

    factory {
        SegmentedInputViewModel()
    }

    factory {
        BbanInputElement()
    }

}
