/*
 * Binds one action row: when the view model is set or everything is invalidated, the AEItemAction
 * in the view model's element fills two image views and a styled text, and a click on the root
 * layout emits true on the view model's state. Changes are tracked in dirtyFlags, where bit 1
 * means the item changed and bit 2 means invalidateAll ran. executeBindings takes and clears the
 * flags under the lock, then does only the work those bits call for.
 */
package app.binding2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.adaptive.bindings.ItemActionViewModel
import app.binding.chart.loadImageInto
import app.binding.text.TextBindingAdapter
import callbacks2.ClickHandler
import callbacks2.ClickListener
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString
import hr.telleza.services.ae.core.ui.android.model.AEItemAction

class ActionItemBinding private constructor(

    component: DataBindingComponent?,

    view: View,

    os: Array<Any?>

) : ImageOverlayBinding(component, view, os[3] as ImageView?, os[1] as ImageView?, os[2] as AppCompatTextView?), ClickHandler {

    /**
     * Starts with every bit set, but invalidateAll in init replaces it with 2 before any bind
     * runs.
     */
    var dirtyFlags = -0x1L

    val rootLayout: ConstraintLayout

    val clickListener: ClickListener

    constructor(

        view: View,

        component: DataBindingComponent?

    ) : this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, null))

    init {

        this.icon.tag = null

        this.startView.tag = null

        this.endView.tag = null

        this.rootLayout = os[0] as ConstraintLayout

        this.rootLayout.setTag(null)

        setRootTag(view)

        // Created before invalidateAll so it exists when the first executeBindings attaches it to
        // rootLayout.
        clickListener = ClickListener(1, 0, this)

        invalidateAll()
    }

    /**
     * Ignores the view and the id, and does nothing when no item is set.
     */
    override fun onClick(

        view: View,

        i: Int

    ) {

        (item as ItemActionViewModel?)?.let { it.state.emit(true) }
    }

    override fun executeBindings() {

        var g1: ImageInfo? = null

        var i: ImageInfo? = null

        var h = 0

        var g: StyledString? = null

        var j = 0L

        synchronized(this) {

            j = dirtyFlags

            dirtyFlags = 0L

        }

        val d1 = item as ItemActionViewModel?

        val f = j and 3L

        if (f != 0L) {

            // Throws if the element is neither null nor an AEItemAction. With no action the images
            // stay null, the style index stays 0 and the title stays null, so the views are
            // cleared.
            val a = d1?.element as AEItemAction?

            val i1 = a?.clickAction

            if (a != null) {

                i = a.icon

                h = a.index

                g = a.title
            }

            g1 = i1?.image
        }

        if (f != 0L) {

            // The icon view shows the click action's image, while startView shows the action's own
            // icon.
            this.icon.loadImageInto(g1, null, null, null)

            this.startView.loadImageInto(i, null, null, null)

            TextBindingAdapter.setTextStyle(this.endView as TextView, h)

            TextBindingAdapter.setStyledText(this.endView as TextView, g)
        }

        // Only the invalidate bit re-attaches the listener. After setVariable alone j is 1, so the
        // views are rebound but this step is skipped; after invalidateAll j is 2 and both steps
        // run.
        if (j and 2L != 0L) {

            this.rootLayout.setOnClickListener(this.clickListener)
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

    override fun setVariable(

        i: Int,

        o: Any?

    ) = (14 == i).also {

        if (it) {

            item = o as ItemActionViewModel?

            synchronized(this) {

                dirtyFlags = dirtyFlags or 1L
            }

            notifyPropertyChanged(14)

            requestRebind()
        }
    }
}
