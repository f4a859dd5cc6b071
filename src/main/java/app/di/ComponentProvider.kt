package app.di

import app.action.AppUtils
import app.color.ColorResolver
import app.color.ImageCache
import adapters.BindingAdapters
import hr.telleza.android.core.ui.CoreUiApplication
import provider.AdaptiveElementsProvider

class ComponentProvider(val application: CoreUiApplication) :
    AdaptiveElementsProvider {

    val primaryStore: ColorResolver
        get() {
            // The instance lives in a static field, so all providers share it. The application
            // passed on first access is the one used.
            if (BindingAdapters.INSTANCE == null) {
                BindingAdapters.INSTANCE = ColorResolver(application)
            }
            return BindingAdapters.INSTANCE
                ?: throw UninitializedPropertyAccessException("lateinit property INSTANCE has not been initialized")
        }

    val secondaryStore: ImageCache
        get() {
            // Same lazy creation as primaryStore, backed by a separate static field.
            if (AppUtils.INSTANCE == null) {
                AppUtils.INSTANCE = ImageCache(application)
            }
            return AppUtils.INSTANCE
                ?: throw UninitializedPropertyAccessException("lateinit property INSTANCE has not been initialized")
        }

}
