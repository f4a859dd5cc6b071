/*
 * Keeps the multiselect dialog's data in a ViewModel across configuration changes.
 */
package app.actions.ui

import androidx.lifecycle.ViewModel
import hr.telleza.services.ae.core.ui.android.model.ActionMultiselectDialog

class ActionMultiselectViewModel(val data: ActionMultiselectDialog) : ViewModel()
