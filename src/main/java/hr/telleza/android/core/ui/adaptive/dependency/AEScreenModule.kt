/*
 * Registers Koin view-model factories that each receive one screen model as a parameter when
 * looked up, and wrap it in the view model built for that kind of screen.
 */
package hr.telleza.android.core.ui.adaptive.dependency

import app.adaptive.DefaultScreenViewModel
import app.binding.card.CameraScanViewModel
import app.binding.card.ModalPullUpViewModel
import app.binding.card.ModalViewModel
import app.binding.card.PanelViewModel
import app.binding.card.ParallaxViewModel
import app.ui.BottomNavigationPage
import hr.telleza.services.ae.core.ui.android.model.AEScreenBarcodeScanner
import hr.telleza.services.ae.core.ui.android.model.AEScreenBase
import hr.telleza.services.ae.core.ui.android.model.AEScreenBottomNavigation
import hr.telleza.services.ae.core.ui.android.model.AEScreenModal
import hr.telleza.services.ae.core.ui.android.model.AEScreenModalPullUp
import hr.telleza.services.ae.core.ui.android.model.AEScreenPanel
import hr.telleza.services.ae.core.ui.android.model.AEScreenParallax
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin keys each definition by the type it returns, so a caller picks a factory by asking for that
 * view model type. The caller must also pass the screen through parametersOf, where it is cast to
 * the declared screen type.
 */
internal val aeScreenModule = module {

    viewModel { (up: AEScreenModalPullUp) -> ModalPullUpViewModel(up) }
    viewModel { (modal: AEScreenModal) -> ModalViewModel(modal) }
    viewModel { (panel: AEScreenPanel) -> PanelViewModel(panel) }
    viewModel { (parallax: AEScreenParallax) -> ParallaxViewModel(parallax) }
    // Koin's viewModel definition needs a ViewModel subtype, so BottomNavigationPage is one
    // despite its name.
    viewModel { (navigation: AEScreenBottomNavigation) -> BottomNavigationPage(navigation) }
    viewModel { (scanner: AEScreenBarcodeScanner) -> CameraScanViewModel(scanner) }
    viewModel { (screen: AEScreenBase) -> DefaultScreenViewModel(screen) }
}
