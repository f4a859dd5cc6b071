package view

import android.view.View
import android.view.ViewGroup

/**
 * Iterates a ViewGroup's live children by index.
 */
class ViewGroupIterator(val group: ViewGroup) : MutableIterator<View> {
    var index = 0

    override fun hasNext(): Boolean = index < group.childCount

    override fun next(): View {
        return group.getChildAt(index++) ?: throw IndexOutOfBoundsException()
    }

    override fun remove() {
        // Removes the last returned child and steps back, because the following child shifts into
        // its slot.
        group.removeViewAt(--index)
    }
}
