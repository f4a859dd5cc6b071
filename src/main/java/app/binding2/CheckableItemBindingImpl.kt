/*
 * Binds a ContactViewHolder to a checkable contact row. The checkbox follows the holder's selected
 * observable, the texts and the icon description come from its item, and the row background color
 * follows the checkbox state. executeBindings reads and clears dirtyFlags under the lock, then
 * re-registers the selected observable in slot 0 so later changes come back through onFieldChange.
 * It applies only the parts whose bits are set. Tapping the row runs onClick, which adds or
 * removes the item in the adapter's selection map and notifies a selection listener.
 */
package app.binding2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import androidx.databinding.adapters.Converters
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.adapters.ViewBindingAdapter
import callbacks2.ClickHandler
import callbacks2.ClickListener
import com.google.android.material.checkbox.MaterialCheckBox
import dem2.droid.rs.erste.R
import app.binding.state.Contact
import app.binding.state.ContactViewHolder
import app.binding.state.ContactsAdapter
import selection.SelectionListener

class CheckableItemBindingImpl private constructor(component: DataBindingComponent?, view: View, objects: Array<Any?>) : CheckableItemBinding(component, view, objects[1] as MaterialCheckBox, objects[3] as TextView, objects[2] as ImageView), ClickHandler {
    /**
     * Bits: 0x1 means the selected observable changed, 0x2 the model was set, and 0x8 a full
     * invalidate. 0x4 is tested together with 0x8 for the background color. executeBindings also
     * adds 16 or 32 to its own local copy, depending on the checkbox state.
     */
    var dirtyFlags = -1L

    /**
     * Attached as the checkbox listener on a full invalidate.
     */
    val checkedListener: TwoWayListener = TwoWayListener(this, 13)
    val rootLayout: ConstraintLayout
    val titleView: TextView
    /**
     * Row click listener built with this binding as its ClickHandler, so row taps arrive in
     * onClick.
     */
    val clickCallback: ClickListener = ClickListener(1, 0, this)

    /**
     * mapBindings fills five slots, with no includes and no views placed by id.
     */
    constructor(view: View, component: DataBindingComponent?) : this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, null))

    init {
        this.checkBox.tag = null
        // Slots 0 and 4 are kept as fields here because the base class only receives slots 1 to 3.
        this.rootLayout = objects[0] as ConstraintLayout
        this.rootLayout.tag = null
        this.titleView = objects[4] as TextView
        this.titleView.tag = null
        this.label.tag = null
        this.icon.tag = null
        setRootTag(view)
        // Sets 0x8, so the first pass binds everything, including the listeners.
        invalidateAll()
    }

    override fun executeBindings() {
        var flags: Long
        synchronized(this) {
            flags = this.dirtyFlags
            this.dirtyFlags = 0L
        }

        val contactViewHolder = mModel

        var text: String? = null
        var isChecked = false

        // The checked state is re-read when the observable changed (0x1), the model changed (0x2)
        // or on a full invalidate (0x8).
        val flag3 = flags and 0xb

        var name: String? = null

        if (flag3 != 0L) {
            val observable = contactViewHolder?.selected

            // Re-registering slot 0 on each pass moves the observer to the current model's
            // observable, so a previous holder's observable no longer triggers rebinds.
            updateRegistration(0, observable)

            // A null model or a null observable reads as unchecked.
            isChecked = observable?.get() ?: false

            // Texts are re-read only on a model change or a full invalidate, not when just the
            // selection flips. A null item leaves both texts null, which clears the views.
            val flag9 = flags and 0xa

            if (flag9 != 0L) {
                val item = contactViewHolder?.item2

                if (item != null) {
                    text = item.name
                    name = item.data
                }
            }
        }

        val color: Int
        // The color is computed only with 0x4 or 0x8. On the first pass (flags 0x8), a checked box
        // gives color SU and an unchecked one gives BG. A plain setModel (flags 0x2) leaves the
        // background untouched.
        var flag1 = flags and 0xc
        if (flag1 != 0L) {
            // Reads the checkbox view's current state, not the isChecked value taken from the
            // model above.
            val checked = this.checkBox.isChecked

            flag1 = flags and 0xc
            if (flag1 != 0L) {
                flags = if (checked) flags or 32L else flags or 16L
            }

            color = if (checked) getColorFromResource(rootLayout, R.color.SU) else getColorFromResource(rootLayout, R.color.BG)
        } else color = 0

        if ((flags and 0xb) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, isChecked)
        }

        val flag4 = flags and 8L
        // Listeners are attached only on a full invalidate, so they are set once per invalidate
        // rather than on every pass.
        if (flag4 != 0L) {
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, checkedListener)
            this.rootLayout.setOnClickListener(clickCallback)
        }

        if (flag1 != 0L) {
            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(color))
        }

        if ((flags and 0xa) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, name)
            TextViewBindingAdapter.setText(this.label, text)

            // contentDescription exists from API level 4, so older builds skip it; it mirrors the
            // label text.
            if (getBuildSdkInt() >= 4) {
                this.icon.contentDescription = text
            }
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 0x8L
        }
        requestRebind()
    }

    /**
     * Slot 0 is the selected observable registered in executeBindings.
     */
    override fun onFieldChange(index: Int, notifier: Any?, id: Int): Boolean =
        when (index) {
            0 -> onChangeModelSelected(notifier as ObservableBoolean, id)
            else -> false
        }

    override fun setVariable(key: Int, value: Any?): Boolean =
        when (key) {
            6 -> {
                setModel(value as ContactViewHolder?)
                true
            }
            else -> false
        }

    /**
     * Marks the model bit and notifies with id 6, the same key that setVariable routes here.
     */
    override fun setModel(value: ContactViewHolder?) {
        mModel = value

        synchronized(this) {
            dirtyFlags = dirtyFlags.or(0x2L)
        }

        notifyPropertyChanged(6)
        super.requestRebind()
    }

    /**
     * Toggles this row's contact in the adapter's selection map. It does nothing when there is no
     * model or no item, and throws if the adapter is not a ContactsAdapter.
     */
    override fun onClick(view: View?, id: Int) {
        val model = mModel
        model?.run {
            val index = bindingAdapterPosition
            val item = item2

            if (item != null) {
                with(bindingAdapter as ContactsAdapter) {
                    with(selectionTracker) {
                        // The tracker's owner is used as the map of selected contacts, keyed by
                        // contact id.
                        val selected = owner as HashMap<Long, Contact>
                        val itemId = item.id

                        // Already selected: the item is removed, its selection is cleared, and the
                        // last listener in pending is told.
                        if (selected.containsKey(itemId)) {
                            if (selected.containsKey(itemId)) {
                                selected.remove(itemId)

                                selectItem(item, false)
                                (pending as List<SelectionListener>).lastOrNull()?.onSelectionChanged()
                            }

                            // With a pending filter the sorted contacts are resubmitted; otherwise
                            // only this row is rebound, with a Selection-Changed payload.
                            if (hasPendingFilter) {
                                submitList(viewModel.sortedContacts, null)
                            } else {
                                notifyItemRangeChanged(index, 1, "Selection-Changed")
                            }
                        } else {
                            if (!selected.containsKey(itemId)) {
                                // Without multi-selection the previously selected item is cleared first
                                if (!running && selected.isNotEmpty()) {
                                    // Only the first stored entry is deselected before the whole
                                    // map is cleared.
                                    selected.values.firstOrNull()?.apply {
                                        selectItem(this, false)
                                        selected.clear()
                                    }
                                }

                                // Not yet selected: the item is stored, marked selected and
                                // reported to the last listener; this branch does not refresh the
                                // list itself.
                                selected[itemId] = item

                                selectItem(item, true)
                                (pending as List<SelectionListener>).lastOrNull()?.onSelectionChanged()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Change id 0 of the selected observable sets 0x1, so the next pass re-reads the checked
     * state.
     */
    private fun onChangeModelSelected(notifier: ObservableBoolean, flag: Int): Boolean =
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
