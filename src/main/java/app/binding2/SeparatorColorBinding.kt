/*
 * Paints a separator image with a colour that the hosting screen's provider resolves from the
 * AESeparator's colour value, shown as a colour drawable. Setting the view model marks bit 1 and
 * invalidateAll marks bit 2, and either one re-resolves the colour and replaces the drawable.
 * Nothing is observed, so a colour change inside the element shows only after one of those calls.
 */
package app.binding2

import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.Converters
import androidx.databinding.adapters.ImageViewBindingAdapter
import app.adaptive.bindings.SeparatorViewModel
import app.di.ComponentProvider
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.services.ae.core.ui.android.model.AESeparator

class SeparatorColorBinding private constructor(

    component: DataBindingComponent?,

    view: View,

    os: Array<Any?>

) : ViewModelHolderBinding(component, view) {

    var dirtyFlags = -0x1L

    val colorImage: ImageView

    constructor(

        view: View,

        component: DataBindingComponent?

    ) : this(component, view, ViewDataBinding.mapBindings(component, view, 1, null, null))

    init {

        // Non-null cast: the view in slot 0 must be an ImageView, or construction throws.
        this.colorImage = os[0] as ImageView

        this.colorImage.tag = null

        setRootTag(view)

        invalidateAll()
    }

    override fun executeBindings() {

        var a = 0

        var color: String? = null

        var j = 0L

        synchronized(this) {

            j = dirtyFlags

            dirtyFlags = 0L
        }

        val a1 = this.viewModel as SeparatorViewModel?

        val f = 3L and j

        if (f != 0L) {

            // A non-null element that is not an AESeparator throws here.
            val a3 = a1?.element as AESeparator?

            val e = a1?.screen

            color = a3?.color

            // The separator color is resolved through the hosting screen's provider
            val provider = (e as AEScreenFragment<*, *>?)?.factory

            // The screen must be null or an AEScreenFragment, and the provider null or a
            // ComponentProvider, or the casts throw. Any missing link (view model, colour, screen,
            // provider or resolver) yields 0, which convertColorToDrawable turns into a fully
            // transparent drawable.
            val a4 = color?.let { (provider as ComponentProvider?)?.primaryStore?.resolveColor(it) } ?: 0

            a = a4
        }

        if (f != 0L) {

            // The drawable is replaced on every qualifying bind, even when the resolved colour is
            // unchanged.
            ImageViewBindingAdapter.setImageDrawable(this.colorImage, Converters.convertColorToDrawable(a))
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
     * Only id 14 is accepted, and the cast throws for a value that is not a SeparatorViewModel.
     */
    override fun setVariable(

        i: Int,

        o: Any?

    ) = (14 == i).also {

        if (it) {

            this.viewModel = o as SeparatorViewModel?

            synchronized(this) {

                dirtyFlags = dirtyFlags or 1L
            }

            notifyPropertyChanged(14)

            requestRebind()
        }
    }
}
