package hr.telleza.android.core.ui.prelogin.dialogs

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.CoreUiApplication
import app.binding.toggle.SingleLiveEvent

class LanguagePickerDialogViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Get current language short by which index it's assigned in this lang array [R.array.languages_short].
     */
    val languageIndex = lazy {
        with(getApplication<CoreUiApplication>()) {
            // Yields -1 when the application's language is not in languages_short, so
            // selectedIndex then starts at -1 too.
            resources.getStringArray(R.array.languages_short).indexOfFirst { it == getLanguage() }
        }
    }

    /**
     * Current selected language index.
     */
    @JvmField val selectedIndex = SingleLiveEvent(languageIndex.value)

}
