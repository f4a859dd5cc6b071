package widget

/**
 * What a [hr.telleza.android.core.ui.widget.SwipingLayerLayout] is told about its swipes. The
 * layout asks its listener only for the tracker of the rows swiped together (see
 * app.adapter.SwipeStateListener).
 */
interface SwipeEventListener
