/*
 * Turns an image view into a Checkable whose checked state adds state_checked to its drawable
 * state and survives recreation through SavedState. Clicks toggle the state and go through
 * setChecked to applyChecked. When a listener is set, applyChecked treats it as an
 * IconSelectorViewHolder, updates the selector adapter's selected ids and positions, and runs item
 * or selector actions. setCheckedOnly changes only the visual state, and the notifying flag keeps
 * nested calls from rerunning the selection logic.
 */
package hr.telleza.android.core.ui.widget

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.Checkable

import androidx.appcompat.widget.AppCompatImageView

import hr.telleza.services.ae.core.ui.android.model.AEIconSelector

import app.adaptive.bindings.IconSelectorViewHolder
import app.widget.CheckedChangeListener

class CheckedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs), Checkable {

    private var checked = false
    /**
     * When false, setChecked cannot uncheck the view, and checking an already checked view applies
     * the state again.
     */
    var enableUncheck = true
    var onCheckedChangeListener: CheckedChangeListener? = null
    private var notifying: Boolean = false

    init {
        isClickable = true
        isFocusable = true
    }

    /** Change the checked state of the view  */
    override fun setChecked(checked: Boolean) {
        // With enableUncheck off, true is always reapplied and false is ignored; with it on, only
        // a real change is applied.
        if (checked && !enableUncheck)
            applyChecked(checked)
        else if (this.checked != checked && enableUncheck)
            applyChecked(checked)
    }

    fun applyChecked(checked: Boolean) {
        this.checked = checked
        refreshDrawableState()
        // Calls made while the listener logic below is running, such as from rebinding items, only
        // update the state and return here.
        if (notifying)
            return

        notifying = true
        val listener = onCheckedChangeListener
        listener?.run {
            val isChecked = this@CheckedImageView.checked
            // The listener must be an IconSelectorViewHolder; any other CheckedChangeListener
            // makes this cast throw.
            val viewHolder = listener as IconSelectorViewHolder
            val binding = viewHolder.binding
            val adapter = viewHolder.adapter
            if (isChecked) {
                binding.iconItem?.action?.let { action ->
                    adapter.iconSelectorView.screen.handleAction(action)
                }
                // An item without a second icon acts like a button: its action runs and the view
                // is unchecked again at once without notifying.
                if (binding.iconItem?.secondIcon == null) {
                    binding.icon.setCheckedOnly(false)
                } else {
                    if ((adapter.iconSelectorView.model as AEIconSelector).multiSelect) {
                        binding.iconItem?.id?.let {
                            adapter.selectedIds.add(it)
                        }
                    } else {
                        // Single select keeps one position: if positions hold 2 and position 5 is
                        // checked, 2 is removed, 5 is added, selectedIds becomes just this id, and
                        // both rows are rebound; with nothing selected, -1 is used as the previous
                        // position.
                        val previouslySelectedPos =
                            if (adapter.selectedPositions.isNotEmpty())
                                adapter.selectedPositions.last()
                            else -1
                        adapter.selectedPositions.remove(previouslySelectedPos)
                        adapter.selectedPositions.add(viewHolder.adapterPosition)
                        binding.iconItem?.id?.let {
                            adapter.selectedIds = hashSetOf(it)
                        }
                        adapter.updateItem(previouslySelectedPos)
                        adapter.updateItem(viewHolder.adapterPosition)
                    }
                    viewHolder.refreshSelection()
                }
            } else {
                // Unchecking removes this id, and once no ids remain the selector model's own
                // action runs.
                binding.iconItem?.id?.let {
                    adapter.selectedIds.remove(it)
                }
                viewHolder.refreshSelection()
                if (adapter.selectedIds.size == 0) {
                    with(adapter.iconSelectorView) {
                        (model as AEIconSelector).action?.let { action ->
                            screen.handleAction(action)
                        }
                    }
                }
            }
        }
        notifying = false
    }

    /**
     * Change the checked state of the view without calling onCheckedChangeListener()
     */
    fun setCheckedOnly(checked: Boolean) {
        if (this.checked != checked) {
            this.checked = checked
            refreshDrawableState()
        }
    }

    override fun isChecked(): Boolean {
        return checked
    }

    override fun toggle() {
        isChecked = !checked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Reserves one extra slot so state_checked can be merged into the array.
        val extraSpaceNumber = extraSpace + 1
        val drawableState = super.onCreateDrawableState(extraSpaceNumber)
        if (isChecked)
            mergeDrawableStates(drawableState, checkedDrawableState)

        return drawableState
    }

    override fun performClick(): Boolean {
        // Toggling first means the click listeners that super calls see the new state.
        toggle()
        return super.performClick()
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        superState?.let {
            // Wraps the state only when the superclass produced one; otherwise it returns null
            // unchanged.
            return SavedState(superState).apply {
                checked = isChecked
            }
        }
        return superState
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Assumes the state came from this view's onSaveInstanceState; restoring through isChecked
        // goes through setChecked, so the listener logic may run.
        val savedState = state as SavedState
        super.onRestoreInstanceState(savedState.superState)
        isChecked = savedState.checked
        requestLayout()
    }

    private val checkedDrawableState = intArrayOf(android.R.attr.state_checked)

    class SavedState : BaseSavedState {
        var checked = false

        constructor(parcel: Parcel) : super(parcel) {
            // Reads back the Boolean written by writeToParcel, in the same order, after the
            // superclass fields.
            checked = parcel.readValue(ClassLoader.getSystemClassLoader()) as Boolean
        }

        constructor(superState: Parcelable) : super(superState)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)

            out.writeValue(checked)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> =
                CheckedSavedStateCreator()
        }
    }
}
