/*
 * Extends StyledString with a mutable spannable text that stays null until something assigns it.
 */
package hr.telleza.android.ae.core.extensions

import android.text.SpannableStringBuilder
import hr.telleza.services.ae.core.android.model.StyledString

class StyledStringEx : StyledString() {

    var text: SpannableStringBuilder? = null

}
