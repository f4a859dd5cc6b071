package app.ui3

import androidx.activity.OnBackPressedCallback

/**
 * Takes the back press while its screen is started, so that screen can't be left backwards.
 */
class BackPressHandler : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        // The press is consumed: nothing is popped and the activity stays.
    }

    companion object {
        @JvmStatic
        val instance: BackPressHandler
            get() = app.ui3.instance
    }
}
