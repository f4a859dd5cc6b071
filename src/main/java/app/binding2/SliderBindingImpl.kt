/*
 * Connects the slider to the view model's onStopTrackingTouch through a touch listener. Each bind
 * with bit 1 (view model set) or bit 2 (invalidateAll) removes the listener added by the previous
 * bind and adds a new one, so at most one listener from this binding is attached.
 */
package app.binding2

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.google.android.material.slider.Slider
import hr.telleza.android.core.ui.adaptive.elements.AESliderElement

class SliderBindingImpl private constructor(

    component: DataBindingComponent?,

    view: View,

    os: Array<Any?>

) : SliderBinding(component, view, os[0] as ConstraintLayout?, os[1] as Slider?) {

    var dirtyFlags = -0x1L

    /**
     * Holds the listener this binding last added, so the next bind can remove exactly that one.
     */
    private var sliderListener: SliderCallbackListener? = null

    constructor(

        view: View,

        component: DataBindingComponent?

    ) : this(component, view, ViewDataBinding.mapBindings(component, view, 2, null, null))

    init {

        this.container.tag = null

        this.slider.tag = null

        setRootTag(view)

        invalidateAll()
    }

    override fun executeBindings() {

        var j = 0L

        synchronized(this) {

            j = dirtyFlags

            dirtyFlags = 0L
        }

        val c1 = this.viewModel as AESliderElement?

        val f = j and 3L

        // With no view model the listener is still replaced, but it is built with a null function.
        val function = if (f != 0L && c1 != null) c1.onStopTrackingTouch else null

        if (f != 0L) {

            sliderListener?.let { this.slider.removeOnSliderTouchListener(it) }

            val listener = SliderCallbackListener(function)

            this.slider.addOnSliderTouchListener(listener)

            sliderListener = listener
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

            // Throws when the value is not an AESliderElement. Null is accepted and clears the
            // view model.
            this.viewModel = o as AESliderElement?

            synchronized(this) {

                dirtyFlags = dirtyFlags or 1L
            }

            notifyPropertyChanged(14)

            requestRebind()
        }
    }
}
