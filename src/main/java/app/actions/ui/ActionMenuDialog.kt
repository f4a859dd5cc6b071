/*
 * Shows an ActionMenu as a modal bottom sheet. The menu is read from the fragment arguments
 * through ExtraProperty, and each of its actions is inflated into its own row inside
 * actionsContainer. Tapping a row passes that action to handler and closes the sheet. The caller
 * must set handler before any row is tapped.
 */
package app.actions.ui

import provider.AdaptiveElementsProvider
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.binding2.ActionTextBinding
import app.binding2.DialogActionMenuBinding
import app.fragment.args.ExtraProperty
import dem2.droid.rs.erste.R
import app.support.KoinContext
import handlers.ActionHandler
import hr.telleza.services.ae.core.ui.android.model.ActionMenu
import app.binding.text.TextBindingAdapter
import androidx.core.content.ContextCompat

class ActionMenuDialog : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * onClick reads this lateinit field, so a tap before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var handler: ActionHandler

    /**
     * Read from the fragment arguments under the key "actionMenu" on every access;
     * getFragmentArgument throws if the arguments or the key are missing.
     */
    val actionMenu: ActionMenu by ExtraProperty<ActionMenu>(ExtraProperty.MODE_FRAGMENT)

    private lateinit var binding: DialogActionMenuBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is built, or it is not applied.
        setStyle(STYLE_NORMAL, R.style.ModalBottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_action_menu, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val koinComponent = KoinContext.get()
        val adaptiveElementsProvider = koinComponent.get<AdaptiveElementsProvider>()
        // With a null title the title view keeps the visibility set in the layout.
        if (actionMenu.title != null) {
        	with (binding.titleText) {
                text = actionMenu.title
                visibility = View.VISIBLE
        	}
        }
        val inflater = LayoutInflater.from(context)
        actionMenu.getActions().forEachIndexed { i, action ->
            val actionBinding = DataBindingUtil.inflate<ActionTextBinding>(inflater, R.layout.item_action_menu, binding.actionsContainer, false)
            val actionText = actionBinding.actionText
            actionBinding.action = action
            // The tag holds the action's index, which onClick uses to look up the action in
            // actionMenu.getActions().
            actionBinding.root.tag = i
            actionBinding.root.setOnClickListener(this)
            val tooltip = action.tooltip
            // A tooltip value picks the text colour through TextBindingAdapter and the adaptive
            // elements provider; without one, the row falls back to the K1 colour resource.
            val actionTextColor = if (tooltip != null) {
                    TextBindingAdapter.resolveColor(adaptiveElementsProvider, tooltip)
                } else {
                    ContextCompat.getColor(requireContext(), R.color.K1)
                }
            actionText.setTextColor(actionTextColor)
            // Inserting at i keeps the rows in menu order, ahead of any children the layout
            // already puts in the container.
            binding.actionsContainer.addView(actionBinding.root, i)
        }
        // This relies on the root sitting inside the bottom sheet's container, whose
        // CoordinatorLayout params carry the BottomSheetBehavior.
        val parent = binding.root.parent as ViewGroup
        val layoutParams = parent.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior as BottomSheetBehavior<*>
        // Expanding opens the sheet at full content height rather than at its peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

       override fun onClick(v: View?) {
           val index = v?.tag as Int
           val action = actionMenu.getActions()[index]
           handler.handleAction(action)
           // The sheet closes only after the handler has taken the action.
           dismiss()
    }

}
