package application

import android.content.Context
import hr.telleza.android.core.ui.CoreUiApplication

/**
 * The running application, reached from any of its contexts.
 */
val Context.app: CoreUiApplication
    get() = applicationContext as CoreUiApplication
