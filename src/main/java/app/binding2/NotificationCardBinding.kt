/*
 * Fills a notification card from a view model. The date's day goes into the amount view and its
 * month into the title view. The label goes into the subtitle, the icon into the image view, and
 * the view model's color becomes the background. Setting variable 14 sets bit 1 and invalidateAll
 * sets bit 2. executeBindings clears the mask under the lock and, if either bit is set, rewrites
 * all five views together.
 */
package app.binding2

import app.binding.chart.loadImageInto
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.Converters
import androidx.databinding.adapters.ViewBindingAdapter
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString
import hr.telleza.services.ae.core.ui.android.model.AENotification
import hr.telleza.services.ae.core.ui.android.model.FormattedDate
import app.binding.text.TextBindingAdapter
import app.action.AppUtils
import app.adaptive.bindings.NotificationViewModel

/**
 * The six mapped slots are: card root 0, background 1, icon 2, amount 3, subtitle 4, title 5. The
 * superclass receives them in its own argument order.
 */
class NotificationCardBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : CardItemBinding(
    component,
    view,
    bindings[3] as TextView?,
    bindings[2] as ImageView?,
    bindings[5] as TextView?,
    bindings[4] as TextView?,
    bindings[0] as CardView?
) {

    @JvmField
    var mDirtyFlags = -1L

    @JvmField
    val backgroundView: View

    constructor(view: View, component: DataBindingComponent?) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 6, null, null)
    )

    init {
        amountView.setTag(null)
        iconView.setTag(null)
        subtitleView.setTag(null)
        // The background is the only mapped view the superclass does not hold, so this class takes
        // it from slot 1.
        backgroundView = bindings[1] as View
        backgroundView.setTag(null)
        titleView.setTag(null)
        cardView.setTag(null)
        setRootTag(view)
        invalidateAll()
    }

    public override fun executeBindings() {
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val viewModel = mViewModel
        val viewModelChanged = dirtyFlags and 3L
        // Stays 0 when no view model is set, so the background becomes a ColorDrawable of color 0,
        // which is fully transparent.
        var color = 0
        var label: StyledString? = null
        var icon: ImageInfo? = null
        var month: StyledString? = null
        var day: StyledString? = null

        if (viewModelChanged != 0L) {
            var notification: AENotification? = null
            if (viewModel != null) {
                color = viewModel.color
                // The element must be an AENotification or null; any other type makes this cast
                // throw.
                notification = viewModel.element as AENotification?
            }
            var date: FormattedDate? = null
            if (notification != null) {
                label = notification.label
                date = notification.date
                icon = notification.icon
            }
            // With no date, day and month stay null and are passed to the text adapter as null,
            // even when the label and icon are present.
            if (date != null) {
                month = date.month
                day = date.day
            }
        }
        if (viewModelChanged != 0L) {
            TextBindingAdapter.setStyledText(amountView, day)
            iconView.loadImageInto(icon, null, null, null)
            TextBindingAdapter.setStyledText(subtitleView, label)
            ViewBindingAdapter.setBackground(backgroundView, Converters.convertColorToDrawable(color))
            TextBindingAdapter.setStyledText(titleView, month)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        // Nothing is observed, so a change inside the view model does not rebind until setVariable
        // or invalidateAll runs again.
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (14 == variableId) {
            mViewModel = variable as NotificationViewModel?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }
            notifyPropertyChanged(14)
            super.requestRebind()
            return true
        }
        return false
    }
}
