/*
 * Shows a bottom-sheet menu built from the overflow items of a view model shared with the host
 * activity, and reports the chosen entry back through that view model. onViewCreated adds one
 * TextView for each non-null item, and the fragment itself handles their clicks. A tap closes the
 * sheet and writes the tapped view's id to loginTypeState.
 */
package hr.telleza.android.core.ui.prelogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.binding2.DialogActionMenuBinding
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.prelogin.viewmodel.PreloginActivityViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class MenuDialogFragment : BottomSheetDialogFragment(),
    View.OnClickListener {

    private lateinit var binding: DialogActionMenuBinding
    /**
     * Scoped to the host activity, so writes to loginTypeState reach observers outside this
     * fragment.
     */
    private val viewModel: PreloginActivityViewModel by sharedViewModel()

    override fun onClick(v: View) {
        dismiss()
        viewModel.loginTypeState.value = v.id
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because the style must be in place before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.ModalBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the fragment framework adds the returned root to the
        // container.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_action_menu, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutInflater = LayoutInflater.from(context)
        viewModel.overflowItems.filterNotNull().forEach { menuItem ->
            (layoutInflater.inflate(R.layout.item_menu_dialog, binding.actionsContainer, false)
                    as TextView).apply {
                    // The item id becomes the view id, and onClick publishes that value as the
                    // selected login type.
                    id = menuItem.itemId
                    text = menuItem.title
                    setCompoundDrawablesWithIntrinsicBounds(menuItem.icon, null, null, null)
                    setOnClickListener(this@MenuDialogFragment)
            }.also {
                binding.actionsContainer.addView(it)
            }
        }
    }
}
