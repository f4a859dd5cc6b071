/*
 * Base fragment for navigation destinations that inflates a data-binding layout once, binds the
 * view model to it and calls initView. On each resume it attaches the view lifecycle to the
 * binding, optionally hides the bottom bar and clears this screen's dataStore entry.
 */
package hr.telleza.android.core.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import hr.telleza.android.core.ui.CoreUiApplication
import navbar.Navigators

/**
 * Base data-binding fragment for navigation destinations.
 */
abstract class BaseNavigationFragment<LAYOUT_BINDING : ViewDataBinding, VIEW_MODEL : ViewModel> : Fragment() {

    /**
     * Set in onCreateView; reading it earlier throws.
     */
    lateinit var binding: LAYOUT_BINDING

    /**
     * Resolved on first use; needs the fragment to be hosted by a NavHostFragment.
     */
    val navController: NavController by lazy {
        NavHostFragment.findNavController(this)
    }

    abstract val layoutId: Int

    abstract val viewModel: VIEW_MODEL

    abstract fun initView(savedInstanceState: Bundle?)

    protected val navBarVisible = true

    open val screenId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Binding survives view recreation, so inflation and initView run once per fragment
        // instance and later calls reuse the same root.
        if (!this::binding.isInitialized) {
            this.binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
            // data binding variable id of the view model
            binding.setVariable(14, viewModel)
            initView(savedInstanceState)
        }
        return binding.root
    }

    /**
     * Uses requireContext, so first access throws if the fragment is not attached.
     */
    val app: CoreUiApplication by lazy {
        CoreUiApplication.getInstance(requireContext())
    }

    override fun onResume() {
        super.onResume()

        if (!navBarVisible) {
            Navigators.getNavigator(this)?.setBottomBarVisible(false)
        }

        // Reassigned each resume so LiveData bindings follow the current view lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner

        // With a null screenId nothing is cleared; otherwise that key is set to null.
        screenId?.let {
            app.dataStore[it] = null
        }
    }
}
