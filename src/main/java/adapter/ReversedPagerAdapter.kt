/*
 * Presents a PagerAdapter to a ViewPager in reverse order. Every position-based call is translated
 * with count - position - 1 before it is delegated. Observer registration, state saving, the
 * startUpdate/finishUpdate bracket and view matching pass straight through. Because count is read
 * from the wrapped adapter on each call, the mirroring follows data set changes.
 */
package adapter

import android.database.DataSetObserver
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * Mirrors positions: with count 5, position 0 maps to 4 and 4 maps to 0.
 */
class ReversedPagerAdapter(val adapter: PagerAdapter) : PagerAdapter() {

    // Item count captured when the wrapper was created
    private val initialCount = adapter.count

    /**
     * Observers are registered on the wrapped adapter, so its own notifyDataSetChanged reaches the
     * ViewPager directly.
     */
    override fun registerDataSetObserver(observer: DataSetObserver) {
        adapter.registerDataSetObserver(observer)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        // Mirrors against the current count.
        adapter.setPrimaryItem(container, count - position - 1, obj)
    }

    override fun restoreState(parcelable: Parcelable?, loader: ClassLoader?) {
        adapter.restoreState(parcelable, loader)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return adapter.isViewFromObject(view, obj)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The wrapped adapter's object is returned as is, so isViewFromObject and destroyItem
        // later receive the same objects it created.
        return adapter.instantiateItem(container, count - position - 1)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return adapter.getPageTitle(count - position - 1)
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver) {
        adapter.unregisterDataSetObserver(observer)
    }

    override fun finishUpdate(group: ViewGroup) {
        adapter.finishUpdate(group)
    }

    override fun saveState(): Parcelable? {
        return adapter.saveState()
    }

    /**
     * Widths are looked up by mirrored position, so the wrapped adapter's last page width applies
     * to the first displayed page.
     */
    override fun getPageWidth(position: Int): Float {
        return adapter.getPageWidth(count - position - 1)
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Mirrored the same way as instantiateItem, so the wrapped adapter destroys the item it
        // created at that index.
        val pos = count - position - 1
        adapter.destroyItem(container, pos, obj)
    }

    /**
     * The count is read live rather than taken from initialCount, so mirrored indices stay in
     * range after the wrapped data changes.
     */
    override fun getCount(): Int {
        return adapter.count
    }

    override fun getItemPosition(obj: Any): Int {
        val idx = adapter.getItemPosition(obj)
        // Negative results from adapter.getItemPosition pass through unmirrored; others map as
        // idx 1 -> 3 when the count is 5.
        return if (idx < 0) idx else count - idx - 1
    }

    override fun startUpdate(group: ViewGroup) {
        adapter.startUpdate(group)
    }
}
