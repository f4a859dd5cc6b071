package app.swipe

import hr.telleza.android.core.ui.widget.SwipingLayerLayout

/**
 * The swipeable rows of one list: when one row starts to open, the others close.
 */
class SwipeItemManager {
    val layouts = ArrayList<SwipingLayerLayout>()
}
