/*
 * Image view that moves its reported baseline up by the baselineActionImage dimension to line up
 * with nearby text; the layout editor gets the unshifted baseline.
 */
package hr.telleza.android.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import dem2.droid.rs.erste.R

class ActionImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs, 0) {
    override fun getBaseline(): Int = when {
        isInEditMode -> super.getBaseline()
        else -> super.getBaseline() - resources.getDimensionPixelSize(R.dimen.baselineActionImage)
    }
}
