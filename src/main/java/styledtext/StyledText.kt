package styledtext

import ca.StyledStringParser
import hr.telleza.services.ae.core.android.model.StyledString

/**
 * The styled string as text with its spans, as a text view shows it.
 */
fun StyledString.toText(): CharSequence = StyledStringParser().parse(this)
