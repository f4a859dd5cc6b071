package adapter

import android.view.View
import com.google.android.material.appbar.AppBarLayout

/**
 * A list element that can put a search view into its screen's app bar and clear that search.
 */
interface CoreConstants {
    fun resetSearch()

    fun createSearchView(appBarLayout: AppBarLayout): View?
}
