/*
 * Bottom-sheet counterpart of BaseFullScreenDialog. It inflates layoutId into binding, passes
 * viewModel to it and calls the subclass's onViewReady before returning the root. It sets no style
 * and tracks no screen name.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

@Suppress("MemberVisibilityCanBePrivate")
abstract class BindingBottomSheet<LAYOUT_BINDING : ViewDataBinding, VIEW_MODEL : ViewModel> :
    BottomSheetDialogFragment() {
    @get:LayoutRes
    abstract val layoutId: Int

    lateinit var binding: LAYOUT_BINDING

    abstract val viewModel: VIEW_MODEL

    abstract fun onViewReady(savedInstanceState: Bundle?)

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The container is passed only for layout parameters; the sheet attaches the returned
        // root.
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        // 14 is the binding variable id of the view model
        binding.setVariable(14, viewModel)
        onViewReady(savedInstanceState)
        return binding.root
    }

    fun showDialog(manager: FragmentManager) {
        // Tagged with the subclass's simple name, which instances of the same class share.
        show(manager, this::class.java.simpleName)
    }
}
