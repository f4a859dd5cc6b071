/*
 * Slides each ViewPager2 page by distance times its position, mirrored for right-to-left layouts.
 * Mode 0 also fades pages, and any other mode keeps them opaque.
 */
package app.countdown

import android.view.View
import kotlin.math.abs
import androidx.viewpager2.widget.ViewPager2

class SlideFadeTransformer(
    private val distance: Float,
    private val mode: Int
) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        when (mode) {
            0 -> {
                view@ page.translationX =
                    if (page.layoutDirection == View.LAYOUT_DIRECTION_RTL) -distance * position else distance * position

                // pages fade while moving away, but never below 40% opacity
                if (position <= 1f) {
                    // Example: position 0.3 gives alpha 0.7, and position -0.8 is clamped to 0.4.
                    // Positions above 1 keep their previous alpha.
                    page.alpha = Math.max(0.4f, 1 - abs(position))
                }
            }

            else -> {
                page.translationX =
                    if (page.layoutDirection == View.LAYOUT_DIRECTION_RTL) -distance * position else distance * position

                // pages stay fully opaque while sliding
                if (position <= 1f) {
                    page.alpha = Math.max(1f, 1 - abs(position))
                }
            }
        }
    }
}
