package app.adapter

import app.swipe.SwipeItemManager
import widget.SwipeEventListener

/**
 * Ties a row's swiping layer to the [SwipeItemManager] of its list.
 */
class SwipeStateListener(val tracker: SwipeItemManager) : SwipeEventListener
