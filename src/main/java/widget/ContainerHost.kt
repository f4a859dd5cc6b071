package widget

import android.view.View

/**
 * Something that holds a view as its container, such as a view holder.
 */
interface ContainerHost {
    val containerView: View
}
