/*
 * Asks the list's recycler view to lay itself out again when run.
 */
package app.adapter

import hr.telleza.android.core.ui.adaptive.elements.list.AEListView

class RequestLayoutRunnable(private val list: AEListView) : Runnable {

    override fun run() {
        list.binding.recyclerView.requestLayout()
    }
}
