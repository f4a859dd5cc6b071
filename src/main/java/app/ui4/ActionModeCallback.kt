/*
 * An ActionMode.Callback that refuses every action mode. Returning false from onCreateActionMode
 * cancels the mode, so no contextual menu ever appears.
 */
package app.ui4

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

class ActionModeCallback : ActionMode.Callback {

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu): Boolean {
        return false
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu): Boolean {
        return false
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem): Boolean {
        return false
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
    }
}
