/*
 * Listens for check changes in three kinds of dialog, and type decides how target is cast. 0 means
 * ActionMultiselectDialogFragment, 1 means LBSFilterDialog, and any other value means
 * ErsteLBSFilterDialog. A type that does not match the target's real class throws
 * ClassCastException.
 */
package app.actions.ui

import android.widget.CompoundButton
import hr.telleza.android.core.ui.adaptive.actions.ActionMultiselectDialogFragment
import hr.telleza.android.core.ui.lbs.LBSFilterDialog
import hr.telleza.android.ui.erste.prelogin.ErsteLBSFilterDialog
import app.ui.BaseFullScreenDialog

class SelectionCheckListener(
    private val target: BaseFullScreenDialog<*, *>,
    private val type: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (type) {
            TYPE_MULTISELECT -> {
                // The bare cast smart-casts target for the rest of this branch.
                target as ActionMultiselectDialogFragment
                // The check marks every selectable id selected or deselected at once, but only
                // while isUpdatingSelection is true.
                if (target.isUpdatingSelection) {
                    target.selectionTracker.setItemsSelected(target.adapter.selectableElementIds, isChecked)
                }
            }
            TYPE_LBS_FILTER -> {
                target as LBSFilterDialog
                // The refreshing flag follows the check state.
                target.viewModel.refreshing = isChecked
            }
            else -> {
                target as ErsteLBSFilterDialog
                target.viewModel.refreshing = isChecked
            }
        }
    }

    companion object {
        private const val TYPE_MULTISELECT = 0
        private const val TYPE_LBS_FILTER = 1
    }
}
