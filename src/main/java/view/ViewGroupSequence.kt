package view

import android.view.View
import android.view.ViewGroup

/**
 * Each call to iterator starts again at the group's first current child.
 */
class ViewGroupSequence(val group: ViewGroup) : Sequence<View> {
    override fun iterator(): Iterator<View> = ViewGroupIterator(group)
}
