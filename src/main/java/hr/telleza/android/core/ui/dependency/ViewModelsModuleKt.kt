/*
 * Declares a Koin module that tells the dependency container how to build each screen's view
 * model. Each viewModel block is a factory, and its get() calls fetch constructor arguments from
 * the container when an instance is requested. Blocks with a typed lambda parameter also take a
 * value that the caller passes at injection time. One singleton is registered alongside the
 * factories.
 */
package hr.telleza.android.core.ui.dependency

import app.actions.ui.ActionMultiselectViewModel
import pdf.BiometricViewModel
import buttons.ButtonsViewModel
import app.binding.settings.TextChatViewModel
import app.webrtc.AuthConfig
import hr.telleza.android.core.ui.changepin.ChangePinViewModel
import hr.telleza.android.core.ui.common.viewmodel.AuthenticatePinViewModel
import hr.telleza.android.core.ui.contacts.ActionContactSelectorViewModel
import hr.telleza.android.core.ui.gpay.ActivateGpayCardViewModel
import hr.telleza.android.core.ui.lbs.viewmodel.LBSActivityViewModel
import hr.telleza.android.core.ui.mtoken.MTokenViewModel
import hr.telleza.android.core.ui.staticscreens.resetrecovery.ResetRecoveryViewModel
import hr.telleza.android.core.ui.virtualbranch.audio.AudioChatViewModel
import hr.telleza.android.core.ui.virtualbranch.video.VideoChatViewModel
import hr.telleza.services.ae.core.ui.android.model.ActionContactSelectorDialog
import hr.telleza.services.ae.core.ui.android.model.ActionInitiateChangePin
import hr.telleza.services.ae.core.ui.android.model.ActionMultiselectDialog
import hr.telleza.services.ae.core.ui.android.model.ActionResetRecovery
import hr.telleza.services.ae.core.ui.android.model.ActionViewCardPIN
import hr.telleza.services.ae.core.ui.android.model.AEScreenBottomNavigation
import hr.telleza.services.ae.core.ui.android.model.GooglePayWalletData
import app.ui.BottomNavigationPage
import notification.NotificationViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.pin.PinViewModel
import app.viewmodel.SharedStateViewModel
import app.viewmodel4.ActivationViewModel
import app.viewmodel4.ActiveTimerViewModel
import app.viewmodel4.SetupViewModel
import app.viewmodel4.TimerEventViewModel
import app.viewmodel4.TimerStateViewModel
import app.login.token.ActionTokenViewModel
import app.login.token.BankingTokenViewModel
import app.binding.card.WelcomeViewModel

/**
 * Internal, so only this Kotlin module can refer to it. It must be loaded into Koin before any of
 * these view models is requested, or their lookups fail.
 */
internal val viewModelModule = module {
    // Each get() is resolved when the view model is created, not when the module is built, so the
    // order of declarations here does not matter.
    viewModel { ActionTokenViewModel(get()) }
    viewModel { LBSActivityViewModel(get(), get()) }
    // Takes no constructor arguments, so nothing is fetched from the container.
    viewModel { TimerStateViewModel() }
    viewModel { SetupViewModel(get()) }
    viewModel { TimerEventViewModel() }
    viewModel { ActiveTimerViewModel() }
    viewModel { ActivationViewModel(get()) }
    viewModel { MTokenViewModel(get()) }
    viewModel { BiometricViewModel() }
    viewModel { AuthenticatePinViewModel(get()) }
    // The destructured parameter is the first value the caller passes with parametersOf. It is not
    // looked up in the container, so injecting without it fails.
    viewModel { (pin: ActionViewCardPIN) -> PinViewModel(pin) }
    // Uses the same parameter name as above but a different type, so this factory needs its own
    // action object.
    viewModel { (pin: ActionInitiateChangePin) -> ChangePinViewModel(get(), pin) }
    viewModel { (recovery: ActionResetRecovery) -> ResetRecoveryViewModel(get(), recovery) }
    viewModel { (dialog: ActionMultiselectDialog) -> ActionMultiselectViewModel(dialog) }
    viewModel { (dialog: ActionContactSelectorDialog) -> ActionContactSelectorViewModel(get(), dialog) }
    // Registered with viewModel, so this page is created and retained the same way as the view
    // models around it.
    viewModel { (navigation: AEScreenBottomNavigation) -> BottomNavigationPage(navigation) }
    viewModel { WelcomeViewModel() }
    viewModel { (data: GooglePayWalletData) -> ActivateGpayCardViewModel(get(), data) }
    viewModel { ButtonsViewModel() }
    viewModel { BankingTokenViewModel(get()) }
    viewModel { NotificationViewModel(get()) }
    viewModel { TextChatViewModel(get()) }
    viewModel { AudioChatViewModel(get()) }
    viewModel { VideoChatViewModel(get()) }
    // The chat view models read the virtual branch's server settings from here.
    single { AuthConfig }
    viewModel { SharedStateViewModel(get()) }
}
