/*
 * Places a loaded icon on an ActionBarButton according to its index. START puts the icon before
 * the text, vertically centred; TOP puts it above the text, horizontally centred. Any other index
 * leaves the button unchanged, and data that is not an ImageResult throws.
 */
package hr.telleza.android.core.ui.widget

import android.view.Gravity
import app.image.ImageResult

internal class ActionBarButtonIconGravity(
    private val textView: ActionBarButton
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        val iconResult = data as ImageResult

        when (textView.index) {
            Gravity.START -> {
                textView.gravity = Gravity.CENTER_VERTICAL

                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    iconResult.drawable,
                    null,
                    null,
                    null
                )
            }

            Gravity.TOP -> {
                textView.gravity = Gravity.CENTER_HORIZONTAL
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    iconResult.drawable,
                    null,
                    null
                )
            }
        }
    }
}
