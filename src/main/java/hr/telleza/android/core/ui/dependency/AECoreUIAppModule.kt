/*
 * Koin module providing one shared UiDependencyProvider for the app.
 */
package hr.telleza.android.core.ui.dependency

import org.koin.dsl.module
import provider.UiDependencyProvider

val AECoreUIAppModule = module {
    single { UiDependencyProvider() }
}
