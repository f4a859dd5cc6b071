package hr.telleza.android.core.ui.base

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import hr.telleza.services.ae.core.android.model.ActionNavigatePublic

/**
 * An activity whose content is the data-binding layout [layoutId], bound as [B]. The binding is set up in
 * onCreate, then [setupViews] runs.
 */
abstract class BaseDataBindingActivity<B : ViewDataBinding> : BaseActivity() {

    abstract val layoutId: Int

    lateinit var binding: B

    /** The view model the layout binds as its viewModel variable, if the screen has one. */
    open val viewModelProvider: ViewModel?
        get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, layoutId)
        binding.lifecycleOwner = this
        viewModelProvider?.let { binding.setVariable(14, it) }
        setupViews(savedInstanceState)
    }

    open fun setupViews(savedInstanceState: Bundle?) {
    }

    /**
     * Opens the public adaptive screen at [path], as a public navigation action does.
     */
    fun startPublicScreen(path: String) {
        handleAction(ActionNavigatePublic().apply { tag = path })
    }
}
