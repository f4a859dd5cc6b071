package common

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel

/**
 * Base of a screen with a typed data binding: the layout of layoutResId is inflated into binding,
 * given the view model and this screen's lifecycle, before setupContent runs.
 */
abstract class BaseActivity<B : ViewDataBinding> : AppCompatActivity() {

    lateinit var binding: B

    abstract val layoutResId: Int

    abstract val viewModel: ViewModel

    abstract fun setupContent(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, layoutResId)
        binding.lifecycleOwner = this
        // Variable 14 is the layouts' viewModel.
        binding.setVariable(14, viewModel)
        setupContent(savedInstanceState)
    }
}
