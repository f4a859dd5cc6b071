/*
 * Binds a collapsible settings group. The group's expanded ObservableBoolean picks the arrow icon
 * and is passed with the container to AppUtils.animateExpandCollapse. It also chooses between the
 * opened and closed title and subtitle in the group's AEGroupCollapsibleSettings element. Bits 1,
 * 2 and 4 in dirtyFlags record an expanded change, a new group and a full invalidate.
 * executeBindings adds higher bits to a local copy; these only steer which settings fields it
 * reads. A header click is passed on to the group's toggle.
 */
package app.binding2

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ImageViewBindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter
import callbacks2.ClickHandler
import callbacks2.ClickListener
import dem2.droid.rs.erste.R
import app.ui.groups.CollapsibleSettingsGroup
import hr.telleza.services.ae.core.ui.android.model.AEGroupCollapsibleSettings
import app.binding.text.TextBindingAdapter
import app.action.AppUtils

class GroupCollapsibleBinding private constructor(
    view: View,
    component: DataBindingComponent?,
    bindings: Array<Any?>
) : AbstractGroupCollapsibleBinding(
    component,
    view,
    bindings[5] as LinearLayout?,
    bindings[4] as ImageFilterView?,
    bindings[3] as AppCompatTextView?,
    bindings[2] as AppCompatTextView?
), ClickHandler {

    /**
     * Only bits 1 (expanded changed), 2 (group set) and 4 (invalidateAll) are ever stored here.
     * The larger bits exist only in the local copy inside executeBindings.
     */
    var dirtyFlags = -1L
    val header: ConstraintLayout
    val clickListener: ClickListener

    /**
     * No id map is passed, so all six views are found by their tags.
     */
    constructor(view: View, component: DataBindingComponent?) : this(
        view,
        component,
        ViewDataBinding.mapBindings(component, view, 6, null, null)
    )

    init {
        container.tag = null
        icon.tag = null
        (bindings[0] as LinearLayout).tag = null
        header = bindings[1] as ConstraintLayout
        header.tag = null
        subtitle.tag = null
        title.tag = null
        setRootTag(view)
        clickListener = ClickListener(1, 0, this)
        invalidateAll()
    }

    /**
     * Clicks that arrive before a group is set are ignored.
     */
    override fun onClick(view: View, sourceId: Int) {
        val group = this.mGroup
        if (group != null) {
            group.toggle(view)
        }
    }

    public override fun executeBindings() {
        var flags = synchronized(this) {
            val pending = dirtyFlags
            dirtyFlags = 0L
            pending
        }
        val group = this.mGroup
        val groupFlags = flags and 7L
        var useClosedTitle = false
        val expanded: Boolean
        val drawable: Drawable?
        if (groupFlags != 0L) {
            val expandedField: ObservableBoolean? = group?.expanded
            updateRegistration(0, expandedField)
            // A missing group or a missing expanded field counts as collapsed.
            expanded = expandedField?.get() ?: false
            if (groupFlags != 0L) {
                // In the collapsed case, 0x80 and 0x200 make the opened title and opened subtitle
                // be looked up in the next step. The expanded bits skip that lookup.
                flags = if (expanded) {
                    flags or 0x10L or 0x100L or 0x400L
                } else {
                    flags or 8L or 0x80L or 0x200L
                }
            }
            // An expanded group gets ic_arrow_down_no_bg and a collapsed one gets
            // ic_arrow_up_no_bg.
            drawable = TextBindingAdapter.getDrawable(
                icon.context,
                if (expanded) R.drawable.ic_arrow_down_no_bg else R.drawable.ic_arrow_up_no_bg
            )
        } else {
            expanded = false
            drawable = null
        }
        var settings: AEGroupCollapsibleSettings?
        var openedTitle: String?
        val noOpenedTitle: Boolean
        var subtitleText: String?
        var useClosedSubtitle: Boolean
        // This step runs only for a collapsed group. A null opened title or opened subtitle
        // records that the matching closed text must be shown instead.
        if ((flags and 0x280L) != 0L) {
            settings = group?.element as AEGroupCollapsibleSettings?
            if ((0x80L and flags) != 0L) {
                openedTitle = settings?.openedTitle
                noOpenedTitle = openedTitle == null
            } else {
                noOpenedTitle = false
                openedTitle = null
            }
            if ((0x200L and flags) != 0L) {
                subtitleText = settings?.openedSubtitle
                useClosedSubtitle = subtitleText == null
            } else {
                useClosedSubtitle = false
                subtitleText = null
            }
        } else {
            useClosedSubtitle = false
            noOpenedTitle = false
            settings = null
            subtitleText = null
            openedTitle = null
        }
        val textFlags = flags and 7L
        if (textFlags != 0L) {
            // An expanded group, or one without the alternative text, shows the closed texts
            useClosedTitle = if (expanded) true else noOpenedTitle
            if (expanded) {
                useClosedSubtitle = true
            }
            if (textFlags != 0L) {
                // 0x1000 asks for the closed title and 0x800 for the opened one. Below, 0x40 and
                // 0x20 make the same choice for the subtitle.
                flags = if (useClosedTitle) {
                    flags or 0x1000L
                } else {
                    flags or 0x800L
                }
            }
            if ((flags and 7L) != 0L) {
                flags = if (useClosedSubtitle) {
                    flags or 0x40L
                } else {
                    flags or 0x20L
                }
            }
        } else {
            useClosedSubtitle = false
        }
        var titleText: String?
        val closedSubtitle: String?
        if ((flags and 0x1860L) != 0L) {
            if (group != null) {
                settings = group.element as AEGroupCollapsibleSettings?
            }
            titleText = if ((flags and 0x1000L) != 0L && settings != null) settings.closedTitle else null
            closedSubtitle = if ((flags and 0x40L) != 0L && settings != null) settings.closedSubtitle else null
            if ((flags and 0x800L) != 0L && settings != null) {
                openedTitle = settings.openedTitle
            }
            if ((flags and 0x20L) != 0L && settings != null) {
                subtitleText = settings.openedSubtitle
            }
        } else {
            titleText = null
            closedSubtitle = null
        }
        // Example: a collapsed group with openedTitle "A" and a null openedSubtitle gets 0x80 and
        // 0x200. That sets noOpenedTitle false and useClosedSubtitle true, so 0x800 and 0x40 are
        // added and the row shows title "A" with the closedSubtitle. An expanded group shows
        // closedTitle and closedSubtitle.
        val bindFlags = 7L and flags
        if (bindFlags != 0L) {
            if (useClosedSubtitle) {
                subtitleText = closedSubtitle
            }
            if (!useClosedTitle) {
                titleText = openedTitle
            }
        } else {
            titleText = null
            subtitleText = null
        }
        if (bindFlags != 0L) {
            // All four view updates run on any of bits 1, 2 or 4, so a change of expanded alone
            // also resets both texts and the icon.
            AppUtils.animateExpandCollapse(container, expanded)
            ImageViewBindingAdapter.setImageDrawable(icon, drawable)
            TextViewBindingAdapter.setText(subtitle, subtitleText)
            TextViewBindingAdapter.setText(title, titleText)
        }
        // The header listener is installed only when bit 4 is set, which includes the first pass
        // triggered from init.
        if ((flags and 4L) != 0L) {
            header.setOnClickListener(clickListener)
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
     * Replaces pending bits with 4, which lies inside the 7 mask that every view update checks, so
     * the next pass rebinds everything.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4L
        }
        requestRebind()
    }

    /**
     * Registration 0 is the expanded field registered in executeBindings. Its value change
     * (fieldId 0) marks bit 1.
     */
    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        var changed = false
        if (localFieldId != 0) {
            return false
        }
        obj as ObservableBoolean?
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1L
                changed = true
            }
        }
        return changed
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        val variableSet: Boolean
        // Id 14 stores the group and marks bit 2, so the next pass re-registers its expanded field
        // and re-reads its settings.
        if (14 == variableId) {
            mGroup = value as CollapsibleSettingsGroup?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 2L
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
