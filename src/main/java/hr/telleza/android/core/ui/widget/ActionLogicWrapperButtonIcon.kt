/*
 * Shows the drawable of a loaded ImageResult on an ActionLogicWrapperButton; other data types
 * throw on the cast.
 */
package hr.telleza.android.core.ui.widget

import app.image.ImageResult

internal class ActionLogicWrapperButtonIcon(
    private val imageView: ActionLogicWrapperButton
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        val iconResult = data as ImageResult

        imageView.setImageDrawable(iconResult.drawable)
    }
}
