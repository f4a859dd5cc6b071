/*
 * Adds a fixed right-edge gap between RecyclerView items and leaves the last item without one.
 */
package app.ui.spacing

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(val spacing: Int) : RecyclerView.ItemDecoration()
{
    // Adds spacing after every item except the last one
    override fun getItemOffsets(outRect: Rect, view: View,
        parent: RecyclerView,
        state: RecyclerView.State)
    {
        // With itemCount 5, positions 0 to 3 get the gap.
        if(parent.getChildAdapterPosition(view) < state.itemCount - 1)
        {
            outRect.set(0, 0, spacing, 0)
        }
    }
}
