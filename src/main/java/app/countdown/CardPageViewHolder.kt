/*
 * Keeps a card page binding with its adapter, plus the currency picker dialog that each bind in
 * CardPageAdapter replaces.
 */
package app.countdown

import androidx.recyclerview.widget.RecyclerView
import app.binding2.CardViewPageBinding
import hr.telleza.android.core.ui.extended.ActionListSelectorDialogEx

class CardPageViewHolder(val adapter: CardPageAdapter, val binding: CardViewPageBinding) : RecyclerView.ViewHolder(binding.root) {
    var dialog: ActionListSelectorDialogEx? = null

    companion object {
        const val ZERO_INDEX = 0
    }
}
