/*
 * Binds the multiselect dialog: mapBindings fills ten view slots, with slots 5 to 9 located
 * through sViewsWithIds, and seven of them are handed to MainContentBinding. Setting the view
 * model marks bit 1 and invalidateAll marks bit 2. Either bit makes executeBindings read the view
 * model's data once and push the title, the select-all visibility, and the style, label and
 * visibility of both buttons. Nothing inside data is observed, so later changes there reach the
 * views only through setVariable or invalidateAll.
 */
package app.binding2

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.recyclerview.widget.RecyclerView
import app.actions.ui.ActionMultiselectViewModel
import app.action.AppUtils
import app.binding.text.TextBindingAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.checkbox.MaterialCheckBox
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.widget.AEToolbarView
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.ui.android.model.ButtonStyleAbstract
import hr.telleza.services.ae.core.ui.android.model.Button

/**
 * Binds the dialog's title, select-all checkbox and both buttons from the view model's
 * data. The app bar, list and toolbar are only mapped here.
 */
class MultiselectDialogBinding private constructor(

    component: DataBindingComponent?,

    view: View,

    os: Array<Any?>

) : MainContentBinding(component, view, os[7] as AppBarLayout?, os[8] as RecyclerView?,

    os[2] as MaterialCheckBox?, os[4] as AppCompatButton?, os[3] as AppCompatButton?,

    os[1] as TextView?, os[5] as AEToolbarView?) {

    var dirtyFlags = -0x1L

    constructor(

        view: View,

        component: DataBindingComponent?

    ) : this(component, view, ViewDataBinding.mapBindings(component, view, 10, null, sViewsWithIds))

    /**
     * Slot 0 is the root LinearLayout. Its tag and the tags of the bound views are cleared after
     * mapping.
     */
    init {

        (os[0] as LinearLayout).tag = null

        this.selectAllCheckBox.tag = null

        this.primaryButton.tag = null

        this.secondaryButton.tag = null

        this.titleText.tag = null

        setRootTag(view)

        invalidateAll()
    }

    override fun executeBindings() {

        var buttonStyleAbstract: ButtonStyleAbstract? = null

        var buttonStyleAbstract1: ButtonStyleAbstract? = null

        var b = false

        var bb = false

        var string: String? = null

        var string1: String? = null

        var string2: String? = null

        var j = 0L

        synchronized(this) {

            j = dirtyFlags

            dirtyFlags = 0L
        }

        val vm = this.viewModel as ActionMultiselectViewModel?

        val f = j and 3L

        // With no data, maxSelected stays null, so select-all is shown. The secondary
        // button is hidden and both labels are null.
        if (f != 0L) {

            val d = vm?.data

            var i: Int? = null

            var aa: ActionAbstract? = null

            var aa1: ActionAbstract? = null

            var p: Button? = null

            var q: Button? = null

            if (d != null) {

                p = d.selectButton

                string = d.dialogTitle

                q = d.cancelButton

                // Any non-null maxSelected hides select-all, including 0. For example, 3 hides it
                // and null shows it.
                i = d.maxSelected
            }

            // The primary button takes its style and action from selectButton and the secondary
            // button from cancelButton. A button without an action gets a null label.
            if (p != null) {

                buttonStyleAbstract = p.buttonStyle

                aa = p.action
            }

            if (q != null) {

                buttonStyleAbstract1 = q.buttonStyle

                aa1 = q.action
            }

            // The secondary button is visible exactly when cancelButton is set. The primary
            // button's visibility is never changed here.
            bb = q != null

            // Select-all is only offered when no selection limit is set
            b = i == null

            string1 = aa?.label

            string2 = aa1?.label
        }

        if (f != 0L) {

            // Every view is written whenever bit 1 or 2 is set, even with null values, so a
            // cleared view model also clears the labels and the title.
            AppUtils.setVisible(this.selectAllCheckBox, b)

            TextBindingAdapter.setButtonStyle(this.primaryButton, buttonStyleAbstract)

            TextViewBindingAdapter.setText(this.primaryButton, string1)

            TextBindingAdapter.setButtonStyle(this.secondaryButton, buttonStyleAbstract1)

            TextViewBindingAdapter.setText(this.secondaryButton, string2)

            AppUtils.setVisible(this.secondaryButton, bb)

            TextViewBindingAdapter.setText(this.titleText, string)
        }
    }

    override fun hasPendingBindings() = synchronized(this) {

        dirtyFlags != 0L
    }

    override fun invalidateAll() {

        synchronized(this) {

            // Assigning 2 instead of OR-ing drops a pending bit 1, which does no harm because
            // executeBindings treats bits 1 and 2 alike.
            dirtyFlags = 2L
        }

        requestRebind()
    }

    override fun onFieldChange(

        i: Int,

        o: Any?,

        i1: Int

    ) = false

    override fun setVariable(

        i: Int,

        o: Any?

    ) = (14 == i).also {

        if (it) {

            this.viewModel = o as ActionMultiselectViewModel?

            synchronized(this) {

                dirtyFlags = dirtyFlags or 1L
            }

            notifyPropertyChanged(14)

            requestRebind()
        }
    }

    /**
     * Maps layout ids to slots 5 to 9 of the array that mapBindings fills. The superclass receives
     * slot 5 as the toolbar, 7 as the app bar and 8 as the list.
     */
    companion object {

        val sViewsWithIds = SparseIntArray()

        init {

            sViewsWithIds.apply {

                put(R.id.toolbar, 5)

                put(R.id.coordinator, 6)

                put(R.id.appbarLayout, 7)

                put(R.id.list, 8)

                put(R.id.buttons_container, 9)
            }
        }
    }
}
