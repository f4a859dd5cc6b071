/*
 * Koin module that registers three singletons, each created on first request and then reused: an
 * AdaptiveElementsProvider built on the application context, a SignExecutorAction as the
 * ActionExecutor, and a PreferenceMigrator bound to the ErsteApplication.
 */
package hr.telleza.android.ui.erste.dependency

import android.content.Context
import app.action.AppUtils
import app.di.ComponentProvider
import app.migration.PreferenceMigrator
import action.SignExecutorAction
import provider.AdaptiveElementsProvider
import hr.telleza.android.ae.core.actions.ActionExecutor
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.ui.erste.ErsteApplication
import org.koin.android.error.MissingAndroidContextException
import org.koin.dsl.module

val aeErsteProviderModule = module {
    single<AdaptiveElementsProvider> {
        // The Android context must have been registered with the Koin application
        val context = try {
            get<Context>()
        } catch (e: Exception) {
            // Any failure to resolve Context is replaced by this exception, so the original cause
            // is not kept.
            throw MissingAndroidContextException("Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.")
        }
        // The resolved context must be a CoreUiApplication, or the cast throws ClassCastException.
        ComponentProvider(context as CoreUiApplication)
    }
    // Both constructor arguments are resolved from the container by their parameter types.
    single<ActionExecutor> { SignExecutorAction(get(), get()) }
    single<PreferenceMigrator> {
        // The resolved application must be an ErsteApplication, or the cast throws.
        PreferenceMigrator(AppUtils.resolveApplication(this) as ErsteApplication)
    }
}
