/*
 * Binds a promotional banner from a PromoBannerViewModel. Its element, cast to AEPromoBanner,
 * gives the title, subtitle and background image. An optional secondary action decides whether the
 * small action image is shown and supplies that image and its content description. The view
 * model's gradient is laid over the background as a foreground. Only setVariable and invalidateAll
 * set dirty bits and no field is observed, so later changes inside the view model reach the views
 * only on the next such call.
 */
package app.binding2

import app.binding.chart.loadImageInto
import android.graphics.drawable.GradientDrawable
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import dem2.droid.rs.erste.R
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.ui.android.model.AEPromoBanner
import app.adaptive.bindings.PromoBannerViewModel
import app.action.AppUtils

class PromoBannerBinding private constructor(
    view: View,
    component: DataBindingComponent?,
    bindings: Array<Any?>
) : LinearImageFrameBinding(
    component,
    view,
    bindings[5] as LinearLayout?,
    bindings[2] as ImageView?,
    bindings[0] as FrameLayout?
) {

    companion object {
        @JvmField
        val viewsWithIds = SparseIntArray()

        /**
         * banner is found by id and goes to slot 5; the other five views are found by tag.
         */
        init {
            viewsWithIds.put(R.id.banner, 5)
        }
    }

    /**
     * Bit 1 marks a new view model and bit 2 a full invalidate; executeBindings rebinds on either
     * one.
     */
    var dirtyFlags = -1L
    val backgroundImage: ImageView
    val titleText: TextView
    val subtitleText: TextView

    constructor(view: View, component: DataBindingComponent?) : this(
        view,
        component,
        ViewDataBinding.mapBindings(component, view, 6, null, viewsWithIds)
    )

    init {
        imageView.tag = null
        frameLayout.tag = null
        // Slots 1, 3 and 4 are not passed to the parent binding, so they are cast here and kept as
        // fields.
        backgroundImage = bindings[1] as ImageView
        backgroundImage.tag = null
        titleText = bindings[3] as TextView
        titleText.tag = null
        subtitleText = bindings[4] as TextView
        subtitleText.tag = null
        setRootTag(view)
        invalidateAll()
    }

    public override fun executeBindings() {
        val flags = synchronized(this) {
            val pending = dirtyFlags
            dirtyFlags = 0L
            pending
        }
        val viewModel = this.viewModel
        val modelFlags = flags and 3L
        var hasAction = false
        val gradient: GradientDrawable?
        val subtitle: String?
        val title: String?
        val background: ImageInfo?
        val actionLabel: String?
        val actionImage: ImageInfo?
        if (modelFlags != 0L) {
            val element: AEPromoBanner?
            if (viewModel != null) {
                gradient = viewModel.gradient
                // A null view model or element leaves every value null and hasAction false, which
                // clears the texts and both images.
                element = viewModel.element as AEPromoBanner?
            } else {
                gradient = null
                element = null
            }
            val secondaryAction: ActionAbstract?
            if (element != null) {
                secondaryAction = element.secondaryAction
                subtitle = element.subtitle
                title = element.title
                background = element.background
            } else {
                background = null
                secondaryAction = null
                subtitle = null
                title = null
            }
            // Example: an element without a secondaryAction leaves hasAction false. The action
            // image is then hidden through setVisibleOrGone and gets a null image and a null
            // description.
            if (secondaryAction != null) {
                hasAction = true
            }
            if (secondaryAction != null) {
                actionLabel = secondaryAction.label
                actionImage = secondaryAction.image
            } else {
                actionImage = null
                actionLabel = null
            }
        } else {
            gradient = null
            background = null
            actionImage = null
            subtitle = null
            title = null
            actionLabel = null
        }
        if (modelFlags != 0L) {
            AppUtils.setVisibleOrGone(imageView, hasAction)
            imageView.loadImageInto(actionImage, null, null, null)
            backgroundImage.loadImageInto(background, null, null, null)
            TextViewBindingAdapter.setText(titleText, title)
            TextViewBindingAdapter.setText(subtitleText, subtitle)
            // Content description needs SDK level 4. Setting a foreground on an ImageView needs
            // level 23, so older devices show the background without the gradient.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                imageView.contentDescription = actionLabel
            }
            if (ViewDataBinding.getBuildSdkInt() >= 23) {
                backgroundImage.foreground = gradient
            }
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    /**
     * Sets only bit 2, which modelFlags includes, so the next pass rebinds every view.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2L
        }
        requestRebind()
    }

    /**
     * Nothing is registered for observation, so no field change ever schedules a rebind.
     */
    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Only id 14 is accepted; it stores the view model and sets bit 1.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        val variableSet: Boolean
        if (14 == variableId) {
            viewModel = value as PromoBannerViewModel?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1L
            }
            notifyPropertyChanged(14)
            super.requestRebind()
            variableSet = true
        } else {
            variableSet = false
        }
        return variableSet
    }
}
