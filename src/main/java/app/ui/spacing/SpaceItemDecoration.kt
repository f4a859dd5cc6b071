package app.ui.spacing

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.c1_2
import androidx.recyclerview.widget.r1_2

class SpaceItemDecoration(val spacing: Int) : c1_2()
{
    // Adds spacing after every item except the last one
    override fun c(outRect: Rect, view: View,
        parent: RecyclerView,
        state: r1_2)
    {
        if(RecyclerView.L(view) < state.b() - 1)
        {
            // Only the right edge gets the gap, so it suits a horizontal list; the other edges
            // stay zero.
            outRect.set(0, 0, spacing, 0)
        }
    }
}
