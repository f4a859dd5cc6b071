/*
 * Collapsible group for settings models; toggling and action emission come from CollapsibleGroup.
 */
package app.ui.groups

import app.adaptive.Screen
import hr.telleza.services.ae.core.ui.android.model.AEGroupCollapsibleSettings

class CollapsibleSettingsGroup(
    screen: Screen,
    model: AEGroupCollapsibleSettings
) : CollapsibleGroup(screen, model)
