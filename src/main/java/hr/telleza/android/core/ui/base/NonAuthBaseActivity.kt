/*
 * Base for activities that need no login. onCreate sets the content view through data binding from
 * the subclass's layout id, binds the subclass's view model into it, and then calls setupViews.
 * The class also gives navigation helpers that open screens by tag, one of them through a deferred
 * result that routes success and failure to separate callbacks.
 */
package hr.telleza.android.core.ui.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import app.hooks.AppHooks
import hr.telleza.android.core.ui.adaptive.actions.StartAction.Companion.startPublicOrProtected
import hr.telleza.android.core.ui.extensions.clientProvider
import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientException
import hr.telleza.android.core.ui.session.SessionManager
import hr.telleza.services.ae.core.android.ActionFactory
import hr.telleza.services.ae.core.android.model.AEScreenManager
import org.koin.android.ext.android.inject

abstract class NonAuthBaseActivity : BaseActivity() {

    lateinit var binding: ViewDataBinding

    val sessionManager: SessionManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding is assigned here, before setupViews, so subclasses can use it there; reading
        // this lateinit field before onCreate throws.
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        // Binds the view model to the layout's data binding variable
        binding.setVariable(14, getViewModel())

        // Called last, so the layout and its view model binding already exist when subclasses set
        // up their views.
        setupViews(savedInstanceState)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow acts the same as the back button; returning true marks the event
        // as handled.
        onBackPressed()
        return true
    }

    fun showFragmentWithTag(tag: String) {
        startPublicOrProtected(app, this, tag, null)
    }

    fun startPublicScreen(tag: String) {
        // Asks for the public screen manager for the tag and passes the result, cast to
        // AEScreenManager, to the start callback. Failures go to the error callback set in apply
        // before the result is shown on the fragment manager.
        AppHooks.createDeferredResult(ActionFactory.getScreenManagerPublic(clientProvider, tag, null)) {
            NonAuthScreenStartCallback(this).invoke(it as AEScreenManager)
        }.apply {
            onFailure = { error -> NonAuthErrorCallback(this@NonAuthBaseActivity).invoke(error as SMAPClientException) }
        }.showSafely(supportFragmentManager)
    }

    abstract fun getViewModel(): ViewModel
    @LayoutRes abstract fun getLayoutId(): Int
    abstract fun setupViews(savedInstanceState: Bundle?)
}
