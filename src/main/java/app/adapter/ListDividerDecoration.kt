/*
 * Draws a tinted divider under each visible list row whose view holder carries an elementCode. The
 * drawable and the large margin inset are read once from the screen's context when the object is
 * built, so the screen must be attached at that point. The divider sits at the row's bottom plus
 * its translation and bottom margin, is raised by the bottom padding for headers, and is tinted
 * with what findIdByName returns for the code.
 */
package app.adapter

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import app.adaptive.Screen
import androidx.core.content.ContextCompat
import dem2.droid.rs.erste.R
import androidx.core.graphics.drawable.DrawableCompat
import hr.telleza.android.ae.core.screens.AEScreenFragment
import app.binding.list.BindingViewHolder
import app.binding.list.HeaderViewHolder

class ListDividerDecoration(
    private val screen: Screen
) : RecyclerView.ItemDecoration() {

    private val divider = ContextCompat.getDrawable(screen.requireContext(), R.drawable.le_divider)!!
    private val dividerInset = screen.requireContext().resources?.getDimensionPixelSize(R.dimen.marginLarge) ?: 0

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.childCount
        if (count == 0) return

        val stop = parent.width - parent.paddingRight
        (0 until count).forEach { index ->
            val child = parent.getChildAt(index)
            // Every child must be a BindingViewHolder. Children without an elementCode get no
            // divider.
            val holder = parent.getChildViewHolder(child) as BindingViewHolder
            val code = holder.elementCode ?: return@forEach
            val childParams = child.layoutParams as RecyclerView.LayoutParams
            // Adding translationY keeps the line under rows that are moving in an animation.
            val top = child.bottom + child.translationY.toInt() + childParams.bottomMargin
            val hpos = top + if (holder is HeaderViewHolder) -child.paddingBottom else 0
            DrawableCompat.setTint(divider, (screen as AEScreenFragment<*, *>).findIdByName(code))
            divider.setBounds(dividerInset, hpos, stop - dividerInset, hpos + divider.intrinsicHeight)
            divider.draw(c)
        }
    }
}
