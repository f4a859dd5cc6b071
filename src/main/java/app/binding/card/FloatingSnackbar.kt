package app.binding.card

import android.graphics.Color
import android.view.ViewGroup
import com.google.android.material.snackbar.BaseTransientBottomBar
import hr.telleza.android.core.ui.widget.SnackbarView

/**
 * A snackbar that floats over the content as a SnackbarView card, shown and dismissed by
 * Material's transient bar. layout.contentLayout is the card; hasAction tells whether its action
 * button is in use.
 */
class FloatingSnackbar(parent: ViewGroup, content: SnackbarView) :
    BaseTransientBottomBar<FloatingSnackbar>(parent, content, content) {

    class Layout(val contentLayout: SnackbarView)

    val layout = Layout(content)

    var hasAction = false

    init {
        // The card draws its own background, so the bar around it stays clear.
        view.setBackgroundColor(Color.TRANSPARENT)
    }
}
