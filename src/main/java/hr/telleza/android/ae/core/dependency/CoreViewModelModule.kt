/*
 * Declares Koin factory definitions that build view models and view bindings for adaptive screen
 * elements, each from a Screen plus one element model passed in when the instance is requested.
 */
package hr.telleza.android.ae.core.dependency

import app.adaptive.Screen
import hr.telleza.android.ae.core.elementsvm.groups.AEGroupAbstractViewModel
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.android.ae.core.elementsvm.decorators.AEDecoratorViewModel
import hr.telleza.services.ae.core.android.model.AEGroupAbstract
import hr.telleza.services.ae.core.android.model.AEGroupAsync
import hr.telleza.services.ae.core.android.model.AEGroupValidator
import hr.telleza.services.ae.core.android.model.AEDecorator
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import app.screen.observers.AEGroupViewModel
import app.screen.observers.AdaptiveGroupValidatorBinding
import app.ui.observers.ElementView
import org.koin.dsl.module

/**
 * Each factory creates a new instance per request, and its parameters are destructured by
 * position, so callers must pass the Screen first and the model second.
 */
internal val coreViewModelModule = module {
    factory { (screen: Screen, aeGroupAbstract: AEGroupAbstract) -> AEGroupAbstractViewModel(screen, aeGroupAbstract) }

    factory { (screen: Screen, aeGroupAsync: AEGroupAsync) -> AEGroupViewModel(screen, aeGroupAsync) }

    factory { (screen: Screen, aeGroupValidator: AEGroupValidator) -> AdaptiveGroupValidatorBinding(screen, aeGroupValidator) }

    factory { (screen: Screen, aeDecorator: AEDecorator) -> AEDecoratorViewModel(screen, aeDecorator) }

    factory { (screen: Screen, element: AdaptiveElement) -> AEAbstractViewModel(screen, element) }

    // This shares its parameter types with the factory above; Koin tells them apart by the
    // requested result type, ElementView versus AEAbstractViewModel.
    factory { (screen: Screen, element: AdaptiveElement) -> ElementView(screen, element) }
}
