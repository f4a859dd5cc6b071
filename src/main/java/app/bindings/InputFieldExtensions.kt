package app.bindings

import android.widget.TextView
import adapters.BindingAdapters

/**
 * Sets the Android input type the server sends for a text field; 0, sent when the server gives
 * none, keeps the layout's own type.
 */
fun TextView.applyInputType(type: Int) {
    if (type != 0) inputType = type
}

/** Caps the text at [maxLength] characters; with no limit the field accepts any length. */
fun TextView.applyMaxLength(maxLength: Int?) {
    if (maxLength != null) BindingAdapters.setMaxLength(this, maxLength)
}
