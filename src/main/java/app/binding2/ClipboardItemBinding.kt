/*
 * Binds a row that shows the current clipboard text as its title, with the observer's label and
 * click-action image below it, and passes that text along with its click action on a click. Three
 * dirty bits drive executeBindings: 1 when the observed clipboardText changes, 2 when the view
 * model is set and 4 on invalidateAll. Each bind registers clipboardText for change notifications,
 * and onFieldChange later sets bit 1 when it reports a change, so only the title is refreshed
 * then.
 */
package app.binding2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.adaptive.bindings.ClipboardViewModel
import app.binding.chart.loadImageInto
import app.action.AppUtils
import callbacks2.ClickHandler
import callbacks2.ClickListener
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.model.AEClipboardObserver

class ClipboardItemBinding private constructor(

    component: DataBindingComponent?,

    view: View,

    os: Array<Any?>

) : ItemDetailBinding(component, view, os[2] as TextView?, os[3] as ImageView?, os[1] as TextView?),

    ClickHandler {

    var dirtyFlags = -0x1L

    val clickListener: ClickListener

    val rootLayout: ConstraintLayout

    constructor(

        view: View,

        component: DataBindingComponent?

    ) : this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, null))

    init {

        this.title.tag = null

        this.icon.tag = null

        this.subtitle.tag = null

        this.rootLayout = os[0] as ConstraintLayout

        this.rootLayout.setTag(null)

        setRootTag(view)

        clickListener = ClickListener(1, 0, this)

        invalidateAll()
    }

    override fun onClick(

        view: View,

        i: Int

    ) {

        val d1 = this.viewModel as ClipboardViewModel?

        if (d1 != null) {

            val h = d1.clipboardText

            // The text is kept as lastValue, and false is emitted on secondaryStore, before the
            // action is built and emitted.
            d1.lastValue = h.get() as String?

            d1.secondaryStore.emit(false)

            // Non-null cast: a view model whose element is null or not an AEClipboardObserver
            // makes the click throw.
            val a = d1.element as AEClipboardObserver

            val i1 = a.clickAction

            val s = a.dataKey

            val s1 = h.get() as String?

            // The current text is sent with the click action under the element's data key
            AppUtils.addKeyValuePairs(i1, KeyValuePair(s, s1))

            d1.primaryStore.emit(i1)
        }
    }

    override fun executeBindings() {

        var g: ImageInfo? = null

        var j = 0L

        var s: String? = null

        var f: String? = null

        synchronized(this) {

            j = dirtyFlags

            dirtyFlags = 0L
        }

        val d1 = this.viewModel as ClipboardViewModel?

        val f1 = j and 7L

        if (f1 != 0L) {

            // Label and icon depend only on the view model, so they are skipped when only bit 1 is
            // set, as with j = 1 after a text change.
            if (j and 6L != 0L) {

                val a = d1?.element as AEClipboardObserver?

                f = a?.label

                val i = a?.clickAction

                g = i?.image
            }

            val h = d1?.clipboardText

            // Registers clipboardText in slot 0, the slot onFieldChange checks. Passing null when
            // there is no view model drops any earlier registration.
            updateRegistration(0, h)

            s = h?.get() as String?
        }

        if (f1 != 0L) {

            TextViewBindingAdapter.setText(title, s)
        }

        if (j and 6L != 0L) {

            icon.loadImageInto(g, null, null, null)

            TextViewBindingAdapter.setText(subtitle, f)
        }

        // Set only on invalidateAll, including the first bind that init triggers.
        if (j and 4L != 0L) {

            rootLayout.setOnClickListener(clickListener)
        }
    }

    override fun hasPendingBindings() = synchronized(this) {

        dirtyFlags != 0L
    }

    override fun invalidateAll() {

        synchronized(this) {

            dirtyFlags = 4L
        }

        requestRebind()
    }

    override fun onFieldChange(

        i: Int,

        o: Any?,

        i1: Int

    ) = when {

        i != 0 -> false

        // Only field id 0 on slot 0 marks the text dirty. Returning true lets the binding schedule
        // a rebind.
        i1 == 0 -> {

            synchronized(this) {

                dirtyFlags = dirtyFlags or 1L
            }

            true
        }
        else -> false
    }

    override fun setVariable(

        i: Int,

        o: Any?

    ) = (14 == i).also {

        if (it) {

            this.viewModel = o as ClipboardViewModel?

            synchronized(this) {

                dirtyFlags = dirtyFlags or 2L
            }

            notifyPropertyChanged(14)

            requestRebind()
        }
    }
}
