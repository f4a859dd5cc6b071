/*
 * Adapts ViewPager2 page events to three optional Kotlin function callbacks, and a null callback
 * makes its event a no-op. Scroll events drop the pixel offset, so only the position and the
 * fractional offset reach the scroll callback.
 */
package app.binding2;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final Function1<Integer, Unit> onPageSelected;
    public final Function2<Integer, Float, Unit> onPageScrolled;
    public final Function1<Integer, Unit> onPageStateChanged;

    public PageChangeCallback(Function1<Integer, Unit> onPageSelected, Function2<Integer, Float, Unit> onPageScrolled, Function1<Integer, Unit> onPageStateChanged) {
        super();
        this.onPageSelected = onPageSelected;
        this.onPageScrolled = onPageScrolled;
        this.onPageStateChanged = onPageStateChanged;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if (onPageStateChanged != null) {
            // Forwards the scroll state int unchanged.
            onPageStateChanged.invoke(state);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Passes the position and offset fraction, for example 2 and 0.5f when halfway from page 2
        // to page 3. positionOffsetPixels is not forwarded.
        if (onPageScrolled != null) {
            onPageScrolled.invoke(position, positionOffset);
        }
    }

    @Override
    public final void onPageSelected(int index) {
        if (onPageSelected != null) {
            onPageSelected.invoke(index);
        }
    }
}
