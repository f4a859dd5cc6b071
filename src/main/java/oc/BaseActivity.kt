package oc

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel

/**
 * Base of a data-bound screen: the layout of getLayoutRes is inflated through data binding, given
 * the view model and this screen's lifecycle, before setupView runs.
 */
abstract class BaseActivity : AppCompatActivity() {

    private lateinit var binding: ViewDataBinding

    abstract fun viewModel(): ViewModel

    @LayoutRes
    abstract fun getLayoutRes(): Int

    abstract fun setupView(savedInstanceState: Bundle?)

    fun getBinding(): ViewDataBinding = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, getLayoutRes())
        binding.lifecycleOwner = this
        // Variable 14 is the layouts' viewModel.
        binding.setVariable(14, viewModel())
        setupView(savedInstanceState)
    }
}
