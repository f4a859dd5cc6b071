package adapter

import android.database.DataSetObserver
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import s2.a_2

/**
 * Mirrors positions: with c() = 5, position 0 maps to 4 and 4 maps to 0.
 */
class ReversedPagerAdapter(private val adapter: a_2) : a_2() {

    // Item count captured when the wrapper was created
    private val initialCount = adapter.c()

    override fun i(observer: DataSetObserver?) {
        adapter.i(observer)
    }

    override fun l(container: ViewGroup, position: Int, obj: Any) {
        // Mirrors against the count taken at construction, not the current c().
        adapter.l(container, initialCount - position - 1, obj)
    }

    override fun j(parcelable: Parcelable?, loader: ClassLoader?) {
        adapter.j(parcelable, loader)
    }

    override fun h(view: View?, obj: Any?): Boolean {
        return adapter.h(view, obj)
    }

    override fun g(container: ViewGroup, position: Int): Any {
        return adapter.g(container, c() - position - 1)
    }

    override fun e(position: Int): CharSequence? {
        return adapter.e(c() - position - 1)
    }

    override fun o(observer: DataSetObserver?) {
        adapter.o(observer)
    }

    override fun n(group: ViewGroup?) {
        adapter.n(group)
    }

    override fun k(): Parcelable? {
        return adapter.k()
    }

    override fun f(position: Int): Float {
        return adapter.f(c() - position - 1)
    }

    override fun a(container: ViewGroup, position: Int, obj: Any) {
        val pos = c() - position - 1
        adapter.a(container, pos, obj)
    }

    override fun c(): Int {
        return adapter.c()
    }

    override fun d(obj: Any): Int {
        val idx = adapter.d(obj)
        // Negative results from adapter.d pass through unmirrored; others map as idx 1 -> 3 when
        // c() = 5.
        return if (idx < 0) idx else c() - idx - 1
    }

    override fun b(group: ViewGroup?) {
        adapter.b(group)
    }
}
