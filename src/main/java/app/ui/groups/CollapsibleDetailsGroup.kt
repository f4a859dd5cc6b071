/*
 * Collapsible group for details models, taking all behaviour from CollapsibleGroup.
 */
package app.ui.groups

import app.adaptive.Screen
import hr.telleza.services.ae.core.ui.android.model.AEGroupCollapsibleDetails

class CollapsibleDetailsGroup(
    screen: Screen,
    model: AEGroupCollapsibleDetails
) : CollapsibleGroup(screen, model)
