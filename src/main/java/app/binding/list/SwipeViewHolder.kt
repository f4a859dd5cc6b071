/*
 * Binds a row whose swipe reveals action buttons. bind fills the action views from the element's
 * actions, each with a ClickListener of kind 0 that sends the action to actionHandler2 and closes
 * the row, then enables swiping only when actions exist and registers the swipe layout with the
 * shared SwipeItemManager once.
 */
package app.binding.list

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.adaptive.Screen
import app.adapter.ItemDetails
import app.adapter.Selectable
import app.adapter.SwipeStateListener
import app.binding.chart.loadImageWithDefaults
import app.binding2.SwipeItemBinding
import handlers.ActionHandler
import app.swipe.SwipeItemManager
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.services.ae.core.android.model.ListElement
import hr.telleza.services.ae.core.ui.android.model.LESwipeActions

class SwipeViewHolder(
    private val screen: Screen,
    val swipeBinding: SwipeItemBinding,
    actionHandler2: Screen,
    private val swipeItemManager: SwipeItemManager,
    val swipeAllowed: Boolean
) : BindingViewHolder(screen.getContext(), swipeBinding, actionHandler2), Selectable {
    /**
     * The constructor's Screen is kept as an ActionHandler for ClickListener kind 0.
     */
    val actionHandler2: ActionHandler = actionHandler2

    override val binding: ViewDataBinding get() = swipeBinding

    override fun setSelectedState(selectedState: Boolean) {
        swipeBinding.checkBox.isChecked = selectedState
        swipeBinding.root.isSelected = selectedState
    }

    override fun bind(e: ListElement?) {
        val element = e as LESwipeActions?
        super.bind(element)
        itemDetails = ItemDetails(bindingAdapterPosition, element?.key)
        // When swipeAllowed is true, swiping is turned off and the action views and manager
        // registration are skipped.
        if (swipeAllowed) {
            swipeBinding.swipeLayout?.swipeEnabled = false
            return
        }
        element?.actions?.also { actions ->
            swipeBinding.contentLayout.run {
                // Every slot is hidden first, so slots past this element's action count stay
                // hidden; contentLayout needs a TextView child for each action, or the cast below
                // fails.
                if (childCount > 0) {
                    repeat(childCount) {
                        getChildAt(it).visibility = View.GONE
                    }
                }
                // each action reuses the child view at its index
                actions.forEachIndexed { index, action ->
                    val actionView = getChildAt(index) as TextView

                    actionView.visibility = View.VISIBLE
                    action.tooltip?.also { tooltip ->
                        actionView.setBackgroundColor((screen as AEScreenFragment<*, *>).findIdByName(tooltip))
                    }
                    actionView.text = action.label
                    actionView.loadImageWithDefaults(action.image, 48, 10)
                    actionView.setOnClickListener(ClickListener(0, this@SwipeViewHolder, action))
                }
            }
        }
        swipeBinding.swipeLayout?.run {
            // Swiping is on only when the element has actions, and the row starts closed.
            swipeEnabled = element?.actions != null
            setOpened(false, false)
        }

        ((swipeBinding.swipeLayout ?: throw IllegalStateException("Couldn't find SwipingLayerLayout in target view")).also {
            // The null check registers each layout once, however often the holder is rebound.
            if (it.onSwipeStateChangedListener == null) {
                it.onSwipeStateChangedListener = SwipeStateListener(swipeItemManager)
                swipeItemManager.layouts.add(it)
            }
        })
    }

    override lateinit var itemDetails: ItemDetails

    companion object {
        const val viewType = 0
    }
}
