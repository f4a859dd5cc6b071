/*
 * Renders the HTML string of the view model's AELabelHTML into a single text view and makes its
 * links clickable. Setting the view model sets bit 1 and invalidateAll sets bit 2, and either bit
 * makes executeBindings rebuild the text.
 */
package app.binding2

import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.adaptive.bindings.LabelHtmlViewModel
import hr.telleza.services.ae.core.ui.android.model.AELabelHTML

class LabelHtmlBinding(

    view: View,

    component: DataBindingComponent?

) : SingleTextBinding(component, view, ViewDataBinding.mapBindings(component, view, 1, null, null)[0] as AppCompatTextView?) {

    var dirtyFlags = -0x1L

    init {

        this.textView.tag = null

        setRootTag(view)

        invalidateAll()
    }

    override fun executeBindings() {

        var string: String? = null

        var j = 0L

        synchronized(this) {

            j = dirtyFlags

            dirtyFlags = 0L
        }

        val d1 = this.viewModel

        val f = j and 3L

        if (f != 0L) {

            // A null view model, element or html becomes an empty string, so the view is cleared
            // instead of receiving null. A non-null element of another type throws.
            val a = d1?.element as AELabelHTML?

            string = a?.html ?: ""
        }

        if (f != 0L) {

            // From API 24 the text goes through the two-argument Html.fromHtml. Below 24 only the single-argument
            // Html.fromHtml is available.
            this.textView.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY)
            }
            else {

                Html.fromHtml(string)
            }

            // LinkMovementMethod is what lets taps on links in the parsed text be handled; it is
            // set again on every rebuild.
            this.textView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun hasPendingBindings() = synchronized(this) {

        dirtyFlags != 0L
    }

    override fun invalidateAll() {

        synchronized(this) {

            dirtyFlags = 2L
        }

        requestRebind()
    }

    override fun onFieldChange(

        i: Int,

        o: Any?,

        i1: Int

    ) = false

    /**
     * Only variable id 14 is accepted. Any other id returns false and leaves the view model
     * unchanged.
     */
    override fun setVariable(

        i: Int,

        o: Any?

    ) = (14 == i).also {

        if (it) {

            this.viewModel = o as LabelHtmlViewModel?

            synchronized(this) {

                dirtyFlags = dirtyFlags or 1L
            }

            notifyPropertyChanged(14)

            requestRebind()
        }
    }
}
