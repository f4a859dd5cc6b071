/*
 * Token screen that keeps an empty-titled toolbar as a hidden action bar with a back icon. Both
 * system back and the home button log the back action and finish, and neither reaches the
 * inherited back handling.
 */
package hr.telleza.android.ui.erste.prelogin

import android.view.MenuItem
import app.binding2.ActivityNavigationBinding
import androidx.core.content.ContextCompat
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.mtoken.TokenActivity

open class ErsteTokenActivity : TokenActivity() {
    override fun initViews() {
        // This throws unless the layout is bound as an ActivityNavigationBinding.
        toolbar = (binding as ActivityNavigationBinding).toolbar

        toolbar.title = ""
        toolbar.setTitleTextColor(resources.getColor(R.color.BG))
    }

    override fun setupNavigation() {
        setSupportActionBar(toolbar)
        supportActionBar?.hide()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        supportActionBar?.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_back))
    }


    override fun onBackPressed() {
        appInstance.trackBack()
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                appInstance.trackBack()
                finish()
                // Returning true marks home as handled, so the base class never receives it.
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

}
