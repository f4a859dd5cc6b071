package notification

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * The notifications screen's view model, which the core Koin module provides with the application.
 */
class NotificationViewModel(application: Application) : AndroidViewModel(application)
