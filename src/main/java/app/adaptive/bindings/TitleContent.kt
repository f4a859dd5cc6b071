package app.adaptive.bindings

import hr.telleza.services.ae.core.android.model.StyledString

/**
 * What the toolbar view model tells its toolbar to show: a new title, when one was chosen, and
 * whether the toolbar shows its title at all. A null title clears the one shown.
 */
data class TitleContent(val title: StyledString? = null, val showTitle: Boolean = true)
