/*
 * Binds a CollapsibleDetailsGroup to a section with a title and a content area that expands and
 * collapses with the model's expanded observable. The title text switches between the group
 * element's closed title and closed subtitle. executeBindings reads and clears dirtyFlags and
 * re-registers the observable in slot 0. It then sets helper bits 0x8/0x10 and 0x20/0x40 in its
 * local copy to choose which element fields to read. Tapping the title passes the view to the
 * model's toggle.
 */
package app.binding2

import app.action.AppUtils
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import callbacks2.ClickHandler
import callbacks2.ClickListener
import app.ui.groups.CollapsibleDetailsGroup
import hr.telleza.services.ae.core.ui.android.model.AEGroupCollapsibleDetails

class CollapsibleGroupBinding private constructor(component: DataBindingComponent?, view: View, objects: Array<Any?>) : ContentSectionBinding(component, view, objects[1] as AppCompatTextView, objects[2] as LinearLayout, objects[0] as ConstraintLayout), ClickHandler {
    /**
     * Bits: 0x1 means the expanded observable changed, 0x2 the model was set, and 0x4 a full
     * invalidate. Higher bits exist only in the local copy inside executeBindings.
     */
    var dirtyFlags = -1L

    val clickCallback: ClickListener = ClickListener(1, 0, this)

    constructor(view: View, component: DataBindingComponent?) : this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, null))

    init {
        this.title.tag = null
        this.content.tag = null
        this.container.tag = null
        setRootTag(view)
        invalidateAll()
    }

    override fun executeBindings() {
        var flags: Long
        synchronized(this) {
            flags = this.dirtyFlags
            this.dirtyFlags = 0L
        }

        val model = mModel

        var subtitle: String? = null
        var isCollapsed = false
        var textBreak = false

        // All text and animation work runs when any of the three input bits is set.
        val flag5 = flags and 7L

        var element: AEGroupCollapsibleDetails? = null
        var field2: String? = null
        var field3: String? = null
        var field4 = 0

        if (flag5 != 0L) {
            val observable = model?.expanded

            // Slot 0 follows the current model's expanded observable, so its changes come back
            // through onFieldChange.
            updateRegistration(0, observable)

            // isCollapsed holds the value of model.expanded; a null model or a null observable
            // reads as false.
            isCollapsed = observable?.get() ?: false

            field4 = (if (isCollapsed) 1 else 0)

            if (flag5 != 0L) {
                // 0x10 marks isCollapsed true, and 0x8 marks it false.
                flags = if (field4 != 0) {
                    flags.or(0x10L)
                } else {
                    flags.or(0x8L)
                }
            }
        }

        // Only when isCollapsed is false is the subtitle read early, to learn whether it is null.
        // The cast throws if element has another type.
        if ((flags and 0x8) != 0L) {
            element = model?.element as AEGroupCollapsibleDetails?
            subtitle = element?.closedSubtitle
            textBreak = subtitle == null
        }

        // The closed title is shown while collapsed or when there is no subtitle
        if ((flags and 7) != 0L) {
            // Cases: isCollapsed true picks 0x40 and the closed title. isCollapsed false with a
            // closedSubtitle picks 0x20 and that subtitle. isCollapsed false with a null
            // closedSubtitle picks 0x40 and the closed title.
            field4 = if (isCollapsed || textBreak) 1 else 0

            if (field4 != 0) {
                flags = flags.or(0x40L)
            } else {
                flags = flags.or(0x20L)
            }
        }

        if ((flags and 0x60) != 0L) {
            if (model != null) {
                // Read again here because the isCollapsed-true path skipped the read above and
                // left element null.
                element = model.element as AEGroupCollapsibleDetails?
            }

            field2 = if ((flags and 0x40) != 0L && element != null) element.closedTitle else null
            if ((flags and 0x20) != 0L && element != null) subtitle = element.closedSubtitle
        }

        if ((flags and 7) != 0L) {
            // field3 is the one string put on the title; null clears it.
            field3 = (if (field4 != 0) field2 else subtitle)
        }

        if ((flags and 4) != 0L) {
            // The click listener is attached only on a full invalidate.
            this.title.setOnClickListener(clickCallback)
        }

        if ((flags and 7) != 0L) {
            TextViewBindingAdapter.setText(this.title, field3)
            // The helper receives the expanded value on every pass that touched the input bits.
            AppUtils.animateExpandCollapse(content, isCollapsed)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // A full invalidate sets only 0x4, which selects every block, including the click
            // listener.
            this.dirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun onFieldChange(index: Int, notifier: Any?, id: Int): Boolean =
        when (index) {
            0 -> onChangeModelCollapsed(notifier as ObservableBoolean, id)
            else -> false
        }

    override fun setVariable(key: Int, value: Any?): Boolean =
        when (key) {
            // Key 14 sets the model, marks 0x2 and notifies id 14 before the rebind.
            14 -> {
                mModel = value as CollapsibleDetailsGroup?

                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x2L
                }

                notifyPropertyChanged(14)
                super.requestRebind()
                true
            }
            else -> false
        }

    override fun onClick(view: View?, id: Int) {
        // A null view returns before the model is touched, and a null model makes the click do
        // nothing.
        mModel?.toggle(view ?: return)
    }

    /**
     * Change id 0 sets 0x1, so the next pass recomputes the title and the animation.
     */
    private fun onChangeModelCollapsed(notifier: ObservableBoolean, flag: Int): Boolean =
        when (flag) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x1L
                }
                true
            }
            else -> false
        }
}
