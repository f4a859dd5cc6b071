package app.binding2

import androidx.appcompat.widget.SearchView

/**
 * Listener for search field query changes.
 *
 * @param changeListener the listener for text input changes.
 */
class SearchQueryListener(
    private val changeListener: ((query: String) -> Unit)?
) : SearchView.OnQueryTextListener {

    /** The listener for text input submission; always null. */
    private val submitListener: ((query: String) -> Unit)? = null

    /**
     * With no listener this returns false, which lets SearchView show suggestions as its default.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        val listener = changeListener
        listener?.invoke(newText)
        return listener != null
    }

    /**
     * This always returns false, so SearchView carries out its default submit action.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        val listener = submitListener
        listener?.invoke(query)
        return listener != null
    }
}
