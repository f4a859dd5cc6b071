/*
 * Binds a SearchActionsViewModel to a dialog's search view. setVariable stores the handler and
 * sets dirty bit 1, invalidateAll sets bit 2, and either request leads the framework to call
 * executeBindings. That method takes and clears the flags under a lock and, when bit 1 or 2 is
 * set, copies the handler's search hint and query-text listener onto the search view. mDirtyFlags
 * is the only state callers share, and it is always read or written inside synchronized(this).
 */
package app.binding2

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.adaptive.actions.SearchActionsViewModel
import hr.telleza.services.ae.core.ui.android.model.SearchData

class ActionSearchBinding
    /**
     * The mapped bindings array is read by position: slot 0 as the LinearLayout, 1 as the
     * SearchView, 2 as the title text view and 3 as the list, with idIndexMap supplying slots 2
     * and 3 by view id.
     */
    private constructor(
        root0: View,
        component: DataBindingComponent?,
        bindings: Array<Any?>
) : DialogActionListSelectorBinding(component, root0, bindings[0] as LinearLayout, bindings[3] as RecyclerView, bindings[1] as SearchView, bindings[2] as AppCompatTextView)
{
    constructor(root0: View, component: DataBindingComponent?) :
        this(root0, component, ViewDataBinding.mapBindings(component, root0, 4, null, ActionSearchBinding.Companion.idIndexMap))

    var mDirtyFlags: Long

    init {
        this.mDirtyFlags = -1L
        this.container.setTag(null as Any?)
        this.searchView.setTag(null as Any?)
        this.setRootTag(root0)
        this.invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.mDirtyFlags != 0L)
            {
                return true
            }
            return false
        }
    }

    public override fun executeBindings() {
        // Copying and zeroing the flags under the lock means a setVariable that arrives during
        // binding sets fresh bits for the next pass instead of being lost.
        val dirtyFlags:Long
        synchronized(this) {
            dirtyFlags = this@ActionSearchBinding.mDirtyFlags
            this@ActionSearchBinding.mDirtyFlags = 0L
        }
        var actionsHandlerQueryTextListener: Function1<*, *>?

        var actionsHandlerSearchDataHint: String? = null
        val actionsHandler = this@ActionSearchBinding.actionsHandler
        // Mask 3 covers bit 1 from setVariable and bit 2 from invalidateAll; for example, flags 1
        // gives 1 and 3 = 1, so the view is updated, while flags 0 skips the update.
        if (dirtyFlags and 3L != 0L) {
            actionsHandlerQueryTextListener = null
            var actionsHandlerSearchData: SearchData? = null
            if (actionsHandler != null)
            {
                actionsHandlerQueryTextListener = actionsHandler.queryTextListener
                actionsHandlerSearchData = actionsHandler.searchData
            }
            if (actionsHandlerSearchData != null)
            {
                actionsHandlerSearchDataHint = actionsHandlerSearchData.hint
            }
        }
        else
        {
            actionsHandlerQueryTextListener = null
        }
        if (dirtyFlags and 3L != 0L)
        {
            this@ActionSearchBinding.searchView.setQueryHint(actionsHandlerSearchDataHint)
            if (actionsHandlerQueryTextListener == null)
            {
                this@ActionSearchBinding.searchView.setOnQueryTextListener(null)
            }

         this@ActionSearchBinding.searchView.setOnQueryTextListener( QueryTextListener(actionsHandlerQueryTextListener))
        }
    }

    public override fun invalidateAll(){
        synchronized(this) {
            this@ActionSearchBinding.mDirtyFlags = 2L
        }
        this.requestRebind()
    }

    // No observable fields are tracked, so changes inside the handler never trigger a rebind; only
    // setting the variable again does.
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    public override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // 14 is the binding variable id of the actions handler
        if (14 == variableId)
        {
            // A value of any other type fails this cast with a ClassCastException.
            this@ActionSearchBinding.actionsHandler = variable as SearchActionsViewModel?
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 1L
            }
            this.notifyPropertyChanged(14)
            super.requestRebind()
        }
        else
        {
            variableSet = false
        }
        return variableSet
    }

    companion object {

        @JvmField
        val idIndexMap: SparseIntArray
        init {
            idIndexMap = SparseIntArray()
            idIndexMap.put(R.id.title, 2)
            idIndexMap.put(R.id.list, 3)
        }
    }
}
