/*
 * Base for full-screen dialogs whose content is a data-binding layout tied to a view model.
 * onCreate applies a no-title style built from themeResId. onCreateView inflates layoutId into
 * binding, hands viewModel to it and then calls the subclass's onViewReady. onResume reports
 * screenName to the application's event tracker whenever one is set.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.appcompat.app.AppCompatDialogFragment
import hr.telleza.android.core.ui.CoreUiApplication
import dem2.droid.rs.erste.R

@Suppress("MemberVisibilityCanBePrivate")
abstract class BaseFullScreenDialog<LAYOUT_BINDING : ViewDataBinding, VIEW_MODEL : ViewModel> :
    AppCompatDialogFragment() {
    @get:StyleRes
    open val themeResId = R.style.CoreUITheme_FullScreenDialog
    @get:LayoutRes
    abstract val layoutId: Int

    /**
     * Assigned in onCreateView, so reading it before the view is created throws.
     */
    lateinit var binding: LAYOUT_BINDING

    abstract val viewModel: VIEW_MODEL

    abstract fun onViewReady(savedInstanceState: Bundle?)

    /**
     * Left null, nothing is tracked on resume.
     */
    open val screenName: String? = null

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment builds its dialog after onCreate, which is why the style is set here.
        setStyle(DialogFragment.STYLE_NO_TITLE, themeResId)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        // 14 is the binding variable id of the view model
        binding.setVariable(14, viewModel)
        // Runs after the view model is bound but before the root is returned, so binding is ready
        // and the view is not yet attached.
        onViewReady(savedInstanceState)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        screenName?.let {
            CoreUiApplication.getInstance(requireContext()).eventTracker.trackPath(it, null)
        }
    }

    fun showDialog(manager: FragmentManager) {
        // The tag is the subclass's simple name, so instances of the same class share one tag.
        show(manager, this::class.java.simpleName)
    }
}
