/*
 * Adapts the older ViewPager listener interface to Kotlin function callbacks. Its only constructor
 * sets just the page-selected callback and leaves the scroll and state callbacks null, so those
 * two events do nothing.
 */
package app.binding2;

import androidx.viewpager.widget.ViewPager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PageChangeListenerAdapter implements ViewPager.OnPageChangeListener {
    public final Function1<Integer, Unit> onPageSelected;
    public final Function2<Integer, Float, Unit> onPageScrolled;
    public final Function1<Integer, Unit> onPageStateChanged;

    /**
     * A null function1 makes page selection a no-op as well.
     */
    public PageChangeListenerAdapter(Function1<Integer, Unit> function1) {
        onPageSelected = function1;
        onPageScrolled = null;
        onPageStateChanged = null;
    }

    @Override
    public final void onPageScrollStateChanged(int scrollState) {
        if (onPageStateChanged != null) {
            onPageStateChanged.invoke(scrollState);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffsetPercentage, int positionOffsetPixels) {
        if (onPageScrolled != null) {
            onPageScrolled.invoke(position, positionOffsetPercentage);
        }
    }

    @Override
    public final void onPageSelected(int index) {
        // Forwards the selected page index, boxed to Integer, and ignores the callback's Unit
        // result.
        if (onPageSelected != null) {
            onPageSelected.invoke(index);
        }
    }
}
