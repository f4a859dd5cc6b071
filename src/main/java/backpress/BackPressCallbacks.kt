package backpress

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

/**
 * Swallows the back key while the fragment that registers it lives, on screens that must not be
 * left backwards, such as the end of activation.
 */
val Fragment.onBackPressedCallback: OnBackPressedCallback
    get() = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {}
    }
