/*
 * Koin module declaring view models as factories, so every lookup builds a fresh instance, with
 * constructor arguments resolved by type from other registered modules. Only
 * NewActivationViewModel takes a value from the caller at lookup time.
 */
package hr.telleza.android.ui.erste.dependency

import viewmodel.AppViewModel
import viewmodel.ErsteViewModel
import enrolment.EnrolmentViewModel
import hr.telleza.android.core.ui.prelogin.dialogs.LanguagePickerDialogViewModel
import hr.telleza.android.core.ui.prelogin.viewmodel.LoginViewModel
import hr.telleza.android.core.ui.prelogin.viewmodel.NewActivationViewModel
import hr.telleza.android.core.ui.prelogin.viewmodel.PreloginActivityViewModel
import hr.telleza.android.core.ui.prelogin.viewmodel.RecoveryViewModel
import org.koin.dsl.module

val viewModelModule = module {
    // The String is taken from the parameters supplied with the lookup, for example through
    // parametersOf; the two following arguments come from the container.
    factory<NewActivationViewModel> { (parameter: String) ->
        NewActivationViewModel(
            parameter,
            get(),
            get(),
        )
    }

    // Both arguments are resolved by type, so matching definitions must exist in a loaded module.
    factory<RecoveryViewModel> {
        RecoveryViewModel(
            get(),
            get(),
        )
    }

    // Has no dependencies, so it is simply constructed on every request.
    factory<EnrolmentViewModel> {
        EnrolmentViewModel()
    }

    factory<PreloginActivityViewModel> {
        PreloginActivityViewModel(
            get(),
        )
    }

    factory<LoginViewModel> {
        LoginViewModel(
            get(),
        )
    }

    factory<LanguagePickerDialogViewModel> {
        LanguagePickerDialogViewModel(
            get(),
        )
    }

    factory<AppViewModel> {
        AppViewModel()
    }
    // Same as AppViewModel: a new instance per request, with nothing injected.
    factory<ErsteViewModel> { ErsteViewModel() }
}
