/*
 * LBS map screen that makes its toolbar the action bar with an up arrow, title and colours before
 * handing off to the inherited setup. Tapping the filter item logs the tap and opens at most one
 * filter dialog, using the view model's started flag as the guard.
 */
package hr.telleza.android.ui.erste.prelogin

import android.os.Bundle
import android.view.MenuItem
import app.analytics.EventTracker
import app.binding2.LbsMainBinding
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.lbs.LBSActivity

open class ErsteLBSActivity : LBSActivity() {

    override fun setupViews(savedInstanceState: Bundle?) {
        // The binding must be an LbsMainBinding, or each cast here throws.
        setSupportActionBar((binding as LbsMainBinding).toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            show()
            title = getString(R.string.lbs__title_lbs_map)

            (binding as LbsMainBinding).toolbar.setBackgroundColor(resources.getColor(R.color.P1))
            (binding as LbsMainBinding).toolbar.setTitleTextColor(resources.getColor(R.color.BG))
        }
        super.setupViews(savedInstanceState)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.filter) {
            EventTracker.trackTap(appInstance.eventTracker, "lbsFilter", null, 0)
            // Only one filter dialog at a time; the flag is cleared when it is dismissed
            if (!viewModel.started) {
                viewModel.started = true
                ErsteLBSFilterDialog().apply {
                    onDismissCallback = { this@ErsteLBSActivity.viewModel.started = false }
                }.showDialog(supportFragmentManager)
            }
        }
        // Every item, including the filter item after it is handled here, is also passed to the
        // base handler.
        return super.onOptionsItemSelected(item)
    }

}
