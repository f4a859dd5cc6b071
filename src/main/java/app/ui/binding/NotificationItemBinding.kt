/*
 * Binds a notification list card: the model's colour resource paints the background view, and the
 * wrapped AENotification's label, icon and date fill the card's text and image views. setVariable
 * (for id 14) and invalidateAll set bits in mDirtyFlags under the instance lock and request a
 * rebind. executeBindings later takes and clears those flags under the same lock and, if either of
 * the two low bits was set, pushes all five values at once. No observable fields are registered,
 * so onFieldChange never marks anything dirty.
 */
package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.Converters
import androidx.databinding.adapters.ViewBindingAdapter
import app.binding.chart.loadImageInto
import app.binding.text.TextBindingAdapter
import app.elements.NotificationViewModel
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString
import hr.telleza.services.ae.core.ui.android.model.AENotification
import hr.telleza.services.ae.core.ui.android.model.FormattedDate

/**
 * The mapped views are passed to ItemCardBinding by index; index 1 is kept here as background.
 */
class NotificationItemBinding private constructor(view: View, component: DataBindingComponent?, bindings : Array<Any?>) : ItemCardBinding(component, view, bindings[3] as TextView, bindings[2] as ImageView, bindings[5]  as TextView, bindings[4] as TextView, bindings[0] as CardView) {

    /**
     * Bit 1 marks a new model and bit 2 a full invalidation; init replaces the -1 start value
     * through invalidateAll.
     */
    var mDirtyFlags : Long = -1

    @JvmField
    val background: View

    constructor(view:View, component:DataBindingComponent?) : this(view, component, ViewDataBinding.mapBindings(component, view, 6, null, null))

    init {
        titleView.setTag(null)
        iconView.setTag(null)
        subtitleView.setTag(null)
        background = bindings[1] as View
        background.setTag(null)
        valueView.setTag(null)
        cardView.setTag(null)
        setRootTag(view)
        invalidateAll()
    }

    override fun executeBindings() {
        var flags : Long = 0
        // Reading and clearing the flags in one locked step means a change that arrives during
        // binding sets fresh bits and causes a later pass instead of being lost.
        synchronized(this) { flags = mDirtyFlags; mDirtyFlags = 0; }
        var colorCode = 0
        var subtitle: StyledString? = null
        var iconInfo: ImageInfo? = null
        var titleText: StyledString? = null
        var valueText: StyledString? = null
        val _temp_model = mModel
        // True when bit 1 or bit 2 is set; e.g. flags 0x2 after invalidateAll gives 0x2 and 3 = 2,
        // so every view is rebound.
        val noChange = (flags and 3L) != 0L
        if (noChange) {
            var model : AENotification? = null
            // With no model every value stays null or 0, so the texts and icon are cleared and the
            // background gets colour 0.
            if (_temp_model != null) {
                colorCode = _temp_model.colorRes
                // The element must be an AENotification or null; any other type makes this cast
                // throw.
                model = _temp_model.element as AENotification?
            }
            var dateModel: FormattedDate? = null
            if (model != null) {
                subtitle = model.label
                dateModel = model.date
                iconInfo = model.icon
            }
            if (dateModel != null) {
                // The date's month goes to the value view and its day to the title view.
                valueText = dateModel.month
                titleText = dateModel.day
            }
        }
        if (noChange) {
            TextBindingAdapter.setStyledText(titleView, titleText)
            iconView.loadImageInto(iconInfo, null, null, null)
            TextBindingAdapter.setStyledText(subtitleView, subtitle)
            ViewBindingAdapter.setBackground(background, Converters.convertColorToDrawable(colorCode))
            TextBindingAdapter.setStyledText(valueView, valueText)
        }
    }

    override fun hasPendingBindings() :Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L){
                true
            } else {
                false
            };
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // This overwrites any pending bit 1, which loses nothing because either bit triggers
            // the same full rebind.
            mDirtyFlags = 0x2
        }
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object` : Any?, fieldId :  Int) : Boolean {
        return false
    }

    override fun setVariable(variableId : Int, variable : Any?) : Boolean {
        var onChange = false
        // Id 14 is the only variable this binding accepts; other ids return false so the caller
        // knows the value was ignored.
        if (14 == variableId) {
            mModel = variable as NotificationViewModel?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }
            notifyPropertyChanged(14)
            super.requestRebind()
            onChange = true
        }

        return onChange
    }
}
