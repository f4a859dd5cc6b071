package app.binding2

import androidx.appcompat.widget.SearchView

/**
 * Hands each change of a search view's query text to the bound callback; submitting is left to
 * the search view.
 */
@Suppress("UNCHECKED_CAST")
class QueryTextListener(private val onChange: Function1<*, *>?) : SearchView.OnQueryTextListener {

    override fun onQueryTextChange(newText: String?): Boolean {
        (onChange as Function1<String?, Any?>?)?.invoke(newText)
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean = false
}
