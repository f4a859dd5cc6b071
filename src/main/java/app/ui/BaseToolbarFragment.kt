/*
 * Base fragment that wraps a subclass layout in the shared fragment_base container, which holds a
 * toolbar. onCreateView inflates both bindings, nests the subclass root in frameContainer and
 * calls onViewReady. onViewCreated then installs that toolbar as the host activity's action bar
 * when hasToolbar is true. BaseLockActivity also reads showUpButton to block back presses.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.binding2.ToolbarContainerBinding
import dem2.droid.rs.erste.R

abstract class BaseToolbarFragment<LAYOUT_BINDING : ViewDataBinding> : Fragment() {

    @get:LayoutRes abstract val layoutId: Int
    lateinit var binding: LAYOUT_BINDING
    lateinit var baseBinding: ToolbarContainerBinding
    open val hasToolbar = true
    open val showUpButton = true

    abstract fun onViewReady(savedInstanceState: Bundle?)

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        baseBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_base, container, false)
        // Not attached here, because it is added to frameContainer by hand on the next line.
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        baseBinding.frameContainer.addView(binding.root)
        onViewReady(savedInstanceState)
        // The outer root is returned, so the view given to onViewCreated is the container, not
        // binding.root.
        return baseBinding.root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the host is not an AppCompatActivity.
        val activity = activity as AppCompatActivity
        if (hasToolbar) {
            setHasOptionsMenu(true)
            activity.setSupportActionBar(baseBinding.toolbar)
            activity.supportActionBar?.apply {
                // Overwrites any title with a single space.
                title = " "
                if (showUpButton) setDisplayHomeAsUpEnabled(true)
            }
        }
    }
}
